/*
 * Beacon promotion request. It adds trigger type, mode, value, beacon id, trigger function and
 * user token to the logged request base.
 */
package module.session.postdata;

public class BeaconPromotionPostData_new extends AbstractLoggedRequestPostData {
	/**
	 * Values that are not strings, such as this one, are posted by their toString result.
	 */
	public CatchPromotionPostData_new.TriggerType trigger_type;
	public CatchPromotionPostData_new.TriggerMode mode;
	public String trigger_val;
	public String beaconUID;
	public String trigger_func;
	public String userToken;

	/**
	 * Posted names come from the fields, not the parameters. So trigger_value is sent as
	 * trigger_val and triggerType is sent as trigger_type.
	 */
	public BeaconPromotionPostData_new(AppIdentityPostData appIdentity, DeviceInfoPostData device,
			CatchPromotionPostData_new.TriggerType triggerType,
			String trigger_value,
			CatchPromotionPostData_new.TriggerMode triggerMode,
			String beaconUID,
			String trigger_func,
			String userToken,
			String userSecrKey, String udid) {
		super(appIdentity, device, userSecrKey, udid);
		trigger_type = triggerType;
		mode = triggerMode;
		trigger_val = trigger_value;
		this.beaconUID = beaconUID;
		this.trigger_func = trigger_func;
		this.userToken = userToken;
	}

}
