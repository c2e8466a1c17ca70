package module.session.postdata;

/**
 *MobiiFeedPostData represents the post data for requesting a page of the feed.
 * 
 */
public class MobiiFeedPostData extends AbstractPostData{
	
	public int page;	
	public long timestamp;
	public AppIdentityPostData appIdentity;
	public DeviceInfoPostData deviceInfo;
				
	public MobiiFeedPostData(AppIdentityPostData appIdentity, DeviceInfoPostData deviceInfo, 
			int page, long timestamp) {
		this.appIdentity = appIdentity;
		this.deviceInfo = deviceInfo;
		this.page = page;
		this.timestamp = timestamp;
	}
}
