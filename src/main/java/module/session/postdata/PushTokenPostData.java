/*
 * Push token request made of the logged request base plus a user token and a push token.
 */
package module.session.postdata;

public class PushTokenPostData extends AbstractLoggedRequestPostData {

	public String userToken;
	public String pushToken;	
	
	public PushTokenPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
						String userSecrKey, String udid, String userToken, String pushToken) {
		super(appIdentity, device, userSecrKey, udid);

		this.userToken = userToken;
		this.pushToken = pushToken;
	}
}
