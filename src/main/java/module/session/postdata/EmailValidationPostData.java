/*
 * Email validation request. It sends the address through its own field, while the inherited email
 * and password stay null.
 */
package module.session.postdata;

@SuppressWarnings("unused")
public class EmailValidationPostData extends AbstractIdentityPostData {

	/**
	 * The walk visits this class before the inherited userEmail, so this value is the one posted
	 * under that name.
	 */
	String userEmail;

	public EmailValidationPostData(String userSecrKey, String udid,
			AppIdentityPostData appIdentity, DeviceInfoPostData deviceInfo,
			String userEmail) {
		super(userSecrKey, udid, appIdentity, null, null, deviceInfo);
		this.userEmail = userEmail;
	}
	
}
