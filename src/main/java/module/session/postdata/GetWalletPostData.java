/*
 * Wallet fetch request adding user token, source and timestamp strings. Each is left out when null
 * or empty.
 */
package module.session.postdata;

public class GetWalletPostData extends AbstractLoggedRequestPostData {

	public String userToken;
	public String source;
	public String timeStamp;
	
	public GetWalletPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
			String userSecrKey, String udid, String userToken, String source, String timeStamp) { 
		super(appIdentity, device, userSecrKey, udid);
        this.userToken = userToken;
        this.source = source;
        this.timeStamp = timeStamp;
	}
}
