/*
 * Base for identity requests. It adds app identity, device info and an optional email and password
 * to the key and udid of BasicIdPostData.
 */
package module.session.postdata;

public class AbstractIdentityPostData extends BasicIdPostData {
	public AppIdentityPostData appIdentity;	
	
	@Deprecated
	public String userEmail;
	
	@Deprecated
	public String userPassword;
	public DeviceInfoPostData device;
	
	/**
	 * Passing null for userEmail or userPassword keeps them out of the posted pairs, because null
	 * fields are skipped.
	 */
	public AbstractIdentityPostData(String userSecrKey, String udid, AppIdentityPostData appIdentity, String userEmail, String userPassword,
			DeviceInfoPostData device) {
		super(userSecrKey, udid);
		this.appIdentity = appIdentity;
		this.userEmail = userEmail;
		this.userPassword = userPassword;
		this.device = device;
	}

}
