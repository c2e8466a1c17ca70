/*
 * Data holder for one new user key, with no methods.
 */
package module.session.objects;

public class UserRegistrationObjectRequest extends RestObjectRequest{
	public String newUserSecKey;
}
