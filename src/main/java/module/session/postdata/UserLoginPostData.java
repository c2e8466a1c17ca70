/*
 * Login request over the identity base. It adds access and login method codes plus the FB and tw
 * fields.
 */
package module.session.postdata;

/**
 * UserLoginPostData represents the post data for logging a user in.
 * 
 *
 */
@SuppressWarnings("unused")
public class UserLoginPostData extends AbstractIdentityPostData {

	/**
	 * accessBy and loginMethod are ints, so both are always posted, including when they are zero.
	 * The string fields are dropped when null or empty.
	 */
	public int accessBy;
	
	public int loginMethod;
	public String userFBID;
	public String userFBLink;
	public String twToken;
	public String twValue;
	public String twid;	

	
	public UserLoginPostData(AppIdentityPostData appIdentity, DeviceInfoPostData devicePost, String userSecrKey, String udid, 
			String userEmail, String userPassword, int accessBy, int loginMethod, String userFBID, String userFBLink,
			String twToken, String twValue, String twid) {
		super(userSecrKey, udid, appIdentity, userEmail, userPassword, devicePost);
		this.accessBy = accessBy;
		this.loginMethod = loginMethod;
		this.userFBID = userFBID;
		this.userFBLink = userFBLink;
		this.twToken = twToken;
		this.twValue = twValue;
		this.twid = twid;
	}
		
}
