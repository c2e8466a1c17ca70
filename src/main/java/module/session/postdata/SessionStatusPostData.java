/*
 * Session status request. sess_status is an int, so it is always posted, even as "0".
 */
package module.session.postdata;

public class SessionStatusPostData extends AbstractIdentityPostData {

	public int sess_status;

	public SessionStatusPostData(String userSecrKey, String udid, AppIdentityPostData appIdentity, 
			DeviceInfoPostData device, int sess_status) {
		super(userSecrKey, udid, appIdentity, null, null, device);
		this.sess_status = sess_status;
	}	
}
