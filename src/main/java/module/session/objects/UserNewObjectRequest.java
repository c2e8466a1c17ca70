/*
 * Data holder for a user key and udid, with no methods.
 */
package module.session.objects;

public class UserNewObjectRequest extends RestObjectRequest {
	public String userSecrKey;
	public String udid;
}
