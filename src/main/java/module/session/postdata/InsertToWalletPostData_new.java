/*
 * Wallet insert request carrying promotion, campaign, media target and media ids, plus the trigger
 * value and type. The shared base supplies the keys, app identity and device info.
 */
package module.session.postdata;

/**InsertToWalletPostData_new
 *
 * Post data identifying a promotion and the trigger that caught it.
 */
public class InsertToWalletPostData_new extends AbstractLoggedRequestPostData {

	public String userToken;
	public String promotionID;
	public String campaignID;
	public String mediaTargetID;
	public String mediaID;
	public String trigger_val;
	/**
	 * Posted through its toString result under the name trigger_type. A null type is left out.
	 */
	public CatchPromotionPostData_new.TriggerType trigger_type;

	/**
	 * Each parameter is stored in the field of the same name.
	 */
	public InsertToWalletPostData_new(AppIdentityPostData appIdentity, DeviceInfoPostData device,
			String userSecrKey, String udid, String userToken, String promotionID, String campaignID, String mediaTargetID, String mediaID, String trigger_val, CatchPromotionPostData_new.TriggerType trigger_type
			) {
		super(appIdentity, device, userSecrKey, udid);
        this.userToken = userToken;
        this.promotionID = promotionID;
        this.campaignID = campaignID;
        this.mediaTargetID = mediaTargetID;
        this.mediaID = mediaID;
        this.trigger_val = trigger_val;
        this.trigger_type = trigger_type;
	}
}
