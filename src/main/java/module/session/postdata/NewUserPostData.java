/*
 * New user request holding only app identity and device info, each flattened into its own JSON
 * pair. It carries no key or udid.
 */
package module.session.postdata;

public class NewUserPostData extends AbstractPostData{
	
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData device;
	
	public NewUserPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device){
        this.device = device;
        this.appIdentity = appIdentity;
    }
}
