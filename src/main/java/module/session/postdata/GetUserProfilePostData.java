/*
 * Profile fetch request made of the logged request base plus a user token.
 */
package module.session.postdata;

public class GetUserProfilePostData extends AbstractLoggedRequestPostData {
	
	public String userToken;
	
	public GetUserProfilePostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
			String userSecrKey, String udid, String userToken) { 
		super(appIdentity, device, userSecrKey, udid);
        this.userToken = userToken;
	}
}
