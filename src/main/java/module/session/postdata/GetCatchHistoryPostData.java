/*
 * Catch history request with a user token and a string limit and offset. Null or empty values are
 * left out of the post.
 */
package module.session.postdata;

public class GetCatchHistoryPostData extends AbstractLoggedRequestPostData {

	public String userToken;
	public String limit;
	public String offset;
	
	public GetCatchHistoryPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
			String userSecrKey, String udid, String userToken, String limit, String offset) { 
		super(appIdentity, device, userSecrKey, udid);
        this.userToken = userToken;
        this.limit = limit;
        this.offset = offset;
	}
}
