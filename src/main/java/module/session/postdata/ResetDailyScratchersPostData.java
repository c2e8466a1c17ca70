/*
 * Daily scratcher reset request made of the logged request base plus a user token and a share
 * method. Each is left out if null or empty.
 */
package module.session.postdata;

public class ResetDailyScratchersPostData extends AbstractLoggedRequestPostData {

	public String userToken;
	public String shareMethod;	
	
	public ResetDailyScratchersPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
						String userSecrKey, String udid, String userToken,String shareMethod) {
		super(appIdentity, device, userSecrKey, udid);
        this.userToken = userToken;
        this.shareMethod = shareMethod;
	}
}
