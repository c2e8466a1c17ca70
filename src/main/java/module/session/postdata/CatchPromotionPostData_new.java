package module.session.postdata;

/**
 * Post data of a catch asked for by the app: the item, and for a question its answers.
 */
public class CatchPromotionPostData_new extends AbstractLoggedRequestPostData {

	public enum TriggerType {
		BEACON,
		DAILY
	}

	public enum TriggerMode {
		AUTO,
		MANUAL
	}

	public TriggerType trigger_type;
	public TriggerMode mode;
	public String trigger_val;
	public String questionId;
	public String answerCsv;
	public String userToken;

	public CatchPromotionPostData_new(AppIdentityPostData appIdentity, DeviceInfoPostData device,
			TriggerType triggerType, TriggerMode triggerMode, String trigger_value, String questionId, String answerCsv,
			String userToken, String userSecrKey, String udid) {
		super(appIdentity, device, userSecrKey, udid);
		trigger_type = triggerType;
		mode = triggerMode;
		trigger_val = trigger_value;
		this.questionId = questionId;
		this.answerCsv = answerCsv;
		this.userToken = userToken;
	}
}
