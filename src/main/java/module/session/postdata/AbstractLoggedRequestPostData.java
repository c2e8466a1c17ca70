/*
 * Extends the key and udid base with app identity and device objects. When posted, each of the two
 * objects is flattened into the pairs through its own getPostData.
 */
package module.session.postdata;

/**
 * AbstractLoggedRequestPostData - has basic info of device and app identity
 */
public abstract class AbstractLoggedRequestPostData extends BasicIdPostData {
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData device;
	
	public AbstractLoggedRequestPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, String userSecrKey, String udid) {
        super(userSecrKey, udid);
        this.appIdentity = appIdentity;
        this.device = device;
    }
}
