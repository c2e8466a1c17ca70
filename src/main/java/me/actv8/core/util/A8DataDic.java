package me.actv8.core.util;

import java.util.ArrayList;

/**
 * The SDK's settings and the values the server hands out.
 * appLoadApi is a setting: the app points it at its server's app load address before the SDK starts.
 */
public class A8DataDic {

	// settings
	public static boolean isDebugActive = false;
	public static String appLoadApi = "";

	// server paths and texts from the app load
	public static String serverBaseURL;
	public static String mediaServerBaseUrl;
	public static String mediaServerTutorialUrl;
	public static String mediaServerFromImgUrl;
	public static String mediaServerNetworkImgUrl;
	public static String facebookShareImg;
	public static String contactUsUrl;
	public static String rulesUrl;
	public static String prizesLink;
	public static String termsUrl;
	public static String privacyUrl;
	public static String scheduleUrl;
	public static String gameScheduleUrl;
	public static String videoUrl;
	public static String facebookShareMsg;
	public static String twitterShareMsg;
	public static String appDisabledTitle;
	public static String appDisabledMessage;
	public static String appDisabledButtonText;
	public static String mobiDownloadUrl;
	public static String winnersListUrl;
	public static String mobiiChatUrl;
	public static String entertainmentUrl;
	public static String mobiiMallUrl;
	public static String mobiiFeedUrl;
	public static long mobiiFeedTimeStamp;
	public static int scratcherShareAddAmount;
	public static int emailVerificationTimeout;

	// touch catch values, the index of the next one and their date
	public static ArrayList<String> values = new ArrayList<>();
	public static int index;
	public static long lastUpdated;

	// beacons: the namespace to scan and the time in ms before a beacon triggers again
	public static String namespaceId;
	public static int triggerTTL;

	// last message of the session status
	public static String mobiiMessageImage;
	public static String mobiiMessageNotifcation;
	public static long mobiiMessageTimeStamp;
}
