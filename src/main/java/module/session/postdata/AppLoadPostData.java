/*
 * Bundles app identity and device info. Both are flattened into their own JSON pairs, so these two
 * field names are never posted.
 */
package module.session.postdata;

public class AppLoadPostData extends AbstractPostData{	
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData deviceInfo;
	
	public AppLoadPostData(AppIdentityPostData appIdentity, DeviceInfoPostData deviceInfo) {
		this.appIdentity = appIdentity;
		this.deviceInfo = deviceInfo;
	}
}
