/*
 * Holds login result values as public fields. It adds no methods to RestObjectRequest, so callers
 * read and write the fields directly.
 */
package module.session.objects;

public class SyndicatedUserLoginRequest extends RestObjectRequest {
	public String userSecrKey;
	public String userToken;
    public String userAccountPIN;
	public boolean newUserRegistration;			
	public long daily_reset_time;			
	public int daily_catch_left;				
	public boolean initialized;
	public String udid;				
}
