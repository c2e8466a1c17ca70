/*
 * Data holder for a user key and token pair, with no methods.
 */
package module.session.objects;

public class UserLogoutObjectRequest extends RestObjectRequest {
	public String userSecrKey;
	public String userToken;
}
