/*
 * Login data holder with public fields for keys, login method, the daily reset time and the
 * remaining daily catch count.
 */
package module.session.objects;

public class UserLoginObjectRequest extends RestObjectRequest {
	public String userSecrKey;
	public String userToken;
	public String loginMethod;
	public String userFBID;
    public String userAccountPIN;
	public long daily_reset_time;
	public int daily_catch_left;
	public boolean newUserRegistration;
}
