/*
 * Logout request built on BasicIdPostData directly. It declares its own app identity and device
 * fields instead of inheriting them from AbstractLoggedRequestPostData.
 */
package module.session.postdata;

/**
 *UserLogoutPostData represents the post data for logging a user out.
 * 
 */
public class UserLogoutPostData extends BasicIdPostData {
	
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData device;
	public String userToken;
	
	/**
	 * The deviceInfo argument is stored as device. Because it is a nested post object, that field
	 * name is not posted anyway.
	 */
	public UserLogoutPostData(String userSecrKey, String udid, AppIdentityPostData appIdentity,  
			DeviceInfoPostData deviceInfo, String userToken) {
		super(userSecrKey, udid);
        this.appIdentity = appIdentity;
        this.device = deviceInfo;
        this.userToken = userToken;
	}
}
