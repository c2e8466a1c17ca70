/*
 * Holds the app-load response: configuration strings and URLs, daily limits, feature flags, an
 * asset map, touch-catch data and a feed. If Gson is built to exclude unannotated fields, only the
 * @Expose fields are read. In that case the fields of the nested appAlertMessage, TouchCatch and
 * MobiiFeed classes, which lack @Expose, stay at their defaults.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class AppLoadObjectRequest extends RestObjectRequest
{
	@Expose
	public String message;
	@Expose
	public String locMessage;
	@Expose
	public String contactUs;
	@Expose
	public String  privacyUrl;
	@Expose
	public String location;
	@Expose
	public int touchLimitPerDay;
	@Expose
	public String device;
	@Expose
	public String appVersion;
	@Expose
	public String os;
	@Expose
	public String termsUrl;
	@Expose
	public String apiUrl;
	@Expose
	public String userIP;
	/**
	 * This is a non-static inner class, so each instance belongs to an enclosing
	 * AppLoadObjectRequest.
	 */
	public class appAlertMessage{
		public String title;
		public String body;
		public String buttonText;
		public String upgradeLinkAndroid;
	}
	@Expose
	public String rules;
	@Expose
	public appAlertMessage appAlertMessage;
	@Expose
	public String prizesUrl;
	@Expose
	public String gameScheduleUrl;
	@Expose
	public String scheduleUrl;
	@Expose
	public String winnersListUrl;
	@Expose
	public String mobiiMallUrl;
	@Expose
	public String entertainmentUrl;
	@Expose
	public String mobiiChatUrl;
	@Expose
	public String facebookShareMsg;
	@Expose
	public String twitterShareMsg;
	@Expose
	public String videoUrl;

	/**
	 * Reads the dailyScratchersEnabled field declared below, which stays false until
	 * deserialization sets it.
	 */
	public boolean isDailyScratchersEnabled() {
		return dailyScratchersEnabled;
	}

	@Expose
	public HashMap<String, String> assets;
	@Expose
	public TouchCatch touchCatch;
	@Expose
	public boolean dailyScratchersEnabled;
	@Expose
	public boolean appDisabled;
	@Expose
	public boolean isSyndicated;

	@Expose
	public int emailVerificationTimeout;
	@Expose
	public int scratcherShareAddAmount;
	@Expose
	public long autoModeDuration;
	@Expose
	public MobiiFeed mobiiFeed;
	@Expose
	public String namespaceId;
	@Expose
	public int triggerTTL;

	/**
	 * A static nested class, so it can be built without an outer instance, unlike appAlertMessage
	 * and MobiiFeed.
	 */
	public static class TouchCatch
	{
		public String touchType;
		public String touchValue;
		public List<String> touchValues;
		public long lastUpdated;
	}
	public class MobiiFeed{
        public long lastUpdated;
        public List<StoryObject> feedData;
    }
}
