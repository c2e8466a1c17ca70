/*
 * Defines what a session manager over an app context of type T must offer, together with the
 * request and result types that pass between it, its worker tasks and the caller. Most operations
 * come as overload pairs: one takes plain arguments, the other a prepared NetworkRequestParam
 * holding a URL, form pairs, a NetworkTaskType and a callback. Each returns a
 * SessionAsyncTaskInterface handle. The outcome comes back as a NetworkRequestStatus subclass
 * carrying an ErrorCode, and that subclass's getCallbackClass names the NetworkStatusCallback
 * subinterface whose one method should receive it. Shared static ErrorCode instances cover the
 * common failures, and DeviceInfo describes the device the session runs on.
 */
package module.session;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;

import module.session.impl.SessionManager;
import module.session.objects.AppLoadObjectRequest;
import module.session.objects.GetProfileObjectRequest;
import module.session.objects.GetTermsObjectRequest;
import module.session.objects.JSONObjectBased;
import module.session.objects.RequestFromServerObjectRequest;
import module.session.objects.StoryObject;
import module.session.postdata.CatchPromotionPostData_new;

import org.apache.http.NameValuePair;

/**
 * This interface contains enum definitions, struct definitions, 
 * callback definitions and method declarations that will be used by
 * all SessionManager implementation 
 */
public interface SessionInterface<T> {
	/**
	 * Receives everything a session starts from in one call: the SDK owner id, the API and SDK
	 * version strings, the current User, the DeviceInfo, the platform context of type T and the
	 * API key. It returns nothing, so the signature gives a caller no direct sign of failure.
	 */
	void init(String sdkOwnerId, String apiVersionNum, String sdkVersionNum, User user, DeviceInfo deviceInfo, T appContext, String apiKey);
	/**
	 * Takes only a new context of type T, so none of the other values given to init is passed
	 * again.
	 */
	void updateContext(T appContext);
	
	public String getSdkOwner() ;
	public String getApiVersion() ;
	public String getSdkVersion() ;
	public String getApiKey() ;
	public DeviceInfo getDevice() ;
	public String userToken();
	/**
	 * Takes a replacement device identifier; the same kind of value also appears in DeviceInfo
	 * through setUdid and is reported by NewUserStatus and LoginStatus.
	 */
	void updateUdid(String udid);
	public User getSessionUser();
	public boolean isSessionLogged();
	
	/**
	 * Turns JSON text into a JSONObjectBased instance of the class named by className. The
	 * declared exceptions cover text that Gson cannot parse and a name that does not resolve to a
	 * class.
	 */
	public JSONObjectBased getObjectFromJson(String jsonBlock, String className) throws JsonSyntaxException, ClassNotFoundException ;
	
	/**
	 * Enum that defines the network task types
	 *
	 */
	public enum NetworkTaskType {
		APPLOAD,
		LOGINTASK,
		SYNDICATEDTASK,
		CATCHTASK,
		GETWALLETTASK,
		REGISTERTASK,
		SAVETOWALLETTASK,
		NEWUSERTASK,
		CATCHIMPRESSION,
		DELETEFROMWALLETTASK,
		REQUESTFROMSERVER,
		REPLYSERVERREQUEST,
		FORGOTPWDTASK,
		CHANGEPWDTASK,
		UPDATEUSERTASK,
		GETUSERPROFILETASK,
		LOGACTIONTASK,
		GETTERMSTASK,
		LOGOUTTASK,
		SESSIONSTATUS,
		PUSHTOKENTASK,
		RESETDAILYSCRATCHERS,
		RESENDEMAILVALIDATION,
		GETMOBIIFEED,
		GETCATCHHISTORYTASK,
	}
	
	
	/**
	 * Structure that defined network request error code and message
	 *
	 */
	public class ErrorCode {
		public static final int ERROR_CODE_GENERIC = -1;
		public static final int ERROR_CODE_MALFORMJSON = -2;
		public static final int ERROR_CODE_JSONSTREAM = -3;
		public static final int ERROR_CODE_NETWORK = -4;
		public static final int ERROR_CODE_INCOMPATIBLE_JSON = -5;
		public static final int ERROR_CODE_SERVER_TIMEOUT=-6;
		public static final int ERROR_CODE_FATAL_INIT_FAILED = -99;
		/**
		 * -20 lies outside the run from -1 to -6 and apart from -99, so a range test on that run
		 * alone misses it.
		 */
		public static final int ERROR_CODE_NO_INTERNET=-20; // error code for no internet connection
		
		/**
		 * Each prebuilt instance reuses the matching int constant, so comparing errorCode with
		 * ERROR_CODE_GENERIC and the others also matches these instances.
		 */
		public static ErrorCode ERRORGENERIC = new ErrorCode(ERROR_CODE_GENERIC, "Generic Error");
		public static ErrorCode ERROR_MALFORMJSON = new ErrorCode(ERROR_CODE_MALFORMJSON, "Can't deserialize object from server");
		public static ErrorCode ERROR_INCOMPATIBLEJSON = new ErrorCode(ERROR_CODE_INCOMPATIBLE_JSON, "Incompatible object from server");
		public static ErrorCode ERRORJSONSTREAM = new ErrorCode(ERROR_CODE_JSONSTREAM, "Can't load data from server");
		public static ErrorCode ERRORACCESSSERVER = new ErrorCode(ERROR_CODE_NETWORK, "Can't access server");
		public static ErrorCode ERROR_SERVERTIMEOUT=new ErrorCode(ERROR_CODE_SERVER_TIMEOUT,"Timeout waiting for server");
		// error when there is no internet connection
		public static ErrorCode ERROR_NO_INTERNET=new ErrorCode(ERROR_CODE_NO_INTERNET,"No Internet Connection");
		
		/**
		 * Code 0 marks success; it is the only prebuilt instance whose code is not negative.
		 */
		public static ErrorCode NOERROR = new ErrorCode(0, "No Error");

	    // Error code and message
		public int errorCode;
	    public String errorMsg;
	    
	    public ErrorCode(int eCode, String eMsg) {
	    	errorCode = eCode;
	    	errorMsg = eMsg;
	    }
	}
	
	/**
	 * Structure defined the network request parameter
	 *
	 */
	public class NetworkRequestParam {
		private String url; // request url
		/**
		 * Apache HttpClient name/value pairs; the constructor does not check it, so null is
		 * accepted.
		 */
		private List<NameValuePair> datas;  // request data
		/**
		 * Typed as the empty marker interface, so a receiver must cast it to the subinterface that
		 * the result's getCallbackClass names before calling its method.
		 */
		private NetworkStatusCallback callbackHandler;
		private NetworkTaskType type;
		
		/**
		 * Note the parameter order: url, data, task type, then callback. Nothing is checked, so
		 * any argument may be null.
		 */
		public NetworkRequestParam(String url, List<NameValuePair> datas, NetworkTaskType type, NetworkStatusCallback callbackHandler) {
			this.url = url;
			this.type = type;
			this.datas = datas;
			this.callbackHandler = callbackHandler;
		}
		
		public NetworkTaskType getTaskType() {
			return type;
		}
		
		public String getUrl() {
			return url;
		}
		
		public List<NameValuePair> getDatas() {
			return datas;
		}
		
		public NetworkStatusCallback getCallbackHandler() {
			return callbackHandler;
		}
	}
	
	/**
	 * Structure defines base network result returning status
	 *
	 */
	abstract public class NetworkRequestStatus {
		private ErrorCode errorCode;
		private String sessionId;
		private String secr_key;
		private SessionAsyncTaskInterface workerTask;
		/**
		 * Supplied by whoever builds the result; every subclass constructor passes it through
		 * unchanged.
		 */
		private boolean requestFromServer;
		
		/**
		 * Protected, so results are built through subclasses or by code in module.session; the
		 * session id and secr_key come after the ErrorCode in that order.
		 */
		protected NetworkRequestStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String sessionId, String secr_key) {
			this.requestFromServer = requestFromServer;
			this.workerTask = workerTask;
			this.errorCode = errorCode;
			this.sessionId = sessionId;
			this.secr_key = secr_key;
		}
		
		/**
		 * Returns the NetworkStatusCallback subinterface for this result; each subclass below
		 * returns a different interface.
		 */
		public abstract Class<?> getCallbackClass();

		public SessionAsyncTaskInterface getWorkerTask() {
			return this.workerTask;
		}
		
		public ErrorCode getErrorCode() {
			return this.errorCode;
		}
		
		public String getSessionId() {
			return this.sessionId;
		}
		
		public String getSecr_key() {
			return this.secr_key;
		}
		
        public boolean getRequestFromServer() {
            return this.requestFromServer ;
        }
		
	}
	
	/**
	 * Interface define the callback for all network server path request return
	 *
	 */
	public interface GetServerPathStatusCallback extends NetworkStatusCallback {
		/**
		 * Receives the app-load configuration result.
		 */
		void onServerPathUpdate(ServerPathStatus serverPathStatus);
	}
	
	/**
	 * Struct define server path returning status 
	 *
	 */
	public class ServerPathStatus extends NetworkRequestStatus {
		public String assetUrl;
		public String apiUrl;
		public String message;
		public long autoModeDuration;
		public AppLoadObjectRequest.TouchCatch touchCatch;
		public String contactUsUrl;
		
		public String rulesUrl;
		public String prizesUrl;
		public String termsUrl;
		public String privacyUrl;
		public String scheduleUrl;
		/**
		 * The daily limit as the server sent it; LoginStatus, CatchItemStatus and
		 * WalletUpdateStatus report the related touchRemaining count.
		 */
		public int touchLimitPerDay;	
		public int scratcherShareAddAmount;
		public String facebookShareMsg;
		public String twitterShareMsg;
		public boolean dailyScratchersEnabled;
		public boolean appDisabled;
		public boolean syndicate;
		public String nameSpace;
		/**
		 * SessionStatusUpdateStatus also delivers triggerTTL and nameSpace, so both results carry
		 * these two values.
		 */
		public int triggerTTL;
		
		/**
		 * The story feed from app load, stored as passed; MobiiFeedStatus returns the same element
		 * type from the separate feed request.
		 */
		private ArrayList<StoryObject> feed;
		public ArrayList<StoryObject> getFeed() {
			return this.feed;
		}
		
		/**
		 * Passes null for session id and secr_key, as the long form does too.
		 */
		public ServerPathStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
		/**
		 * Takes two dozen positional parameters, with many adjacent Strings, ints and booleans of
		 * the same type, so swapped arguments still compile; match the order against the
		 * assignments below. The order also differs from the field declarations, for example
		 * message comes before apiUrl and assetUrl.
		 */
		public ServerPathStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String message, 
				String apiUrl, String assetUrl, long autoModeDuration, AppLoadObjectRequest.TouchCatch touchCatch, String contactUsUrl, 
				String rulesUrl, String prizesUrl, 
				String termsUrl, String privacyUrl, String scheduleUrl, int touchLimitPerDay, int scratcherSareAddAmount, 
				String facebookMsg, String twitterMsg, boolean dailyScratchersEnabled, boolean appDisabled, ArrayList<StoryObject> feed, boolean syndicate, 
				int triggerTTL, String nameSpace)
		{
			super(workerTask, requestFromServer, errorCode, null, null);
			this.assetUrl = assetUrl;
			this.apiUrl = apiUrl;
			this.message = message;
			this.autoModeDuration = autoModeDuration;
			this.touchCatch = touchCatch;
			this.contactUsUrl = contactUsUrl;
			this.touchLimitPerDay = touchLimitPerDay;
			
			this.rulesUrl = rulesUrl;
			this.prizesUrl = prizesUrl;
			this.termsUrl = termsUrl;
			this.scheduleUrl = scheduleUrl;
			this.privacyUrl = privacyUrl;
			this.scratcherShareAddAmount = scratcherSareAddAmount;
			this.facebookShareMsg = facebookMsg;
			this.twitterShareMsg = twitterMsg;
			this.dailyScratchersEnabled = dailyScratchersEnabled;
			this.appDisabled = appDisabled;
			this.feed = feed;
			this.syndicate = syndicate;
			this.triggerTTL = triggerTTL;
			this.nameSpace = nameSpace;
		}

		@Override
		public Class<?> getCallbackClass() {
			return GetServerPathStatusCallback.class;
		}
	}
	
	
	/**
	 * Interface define the callback for new user request
	 *
	 */
	public interface NewUserStatusCallback extends NetworkStatusCallback {
		void onNewUser(NewUserStatus status);
	}
	
	/**
	 * Structure for generated UDID result
	 *
	 */
	public class NewUserStatus extends NetworkRequestStatus {
		/**
		 * The null initializer is replaced by the constructor, so the field is null only when null
		 * is passed.
		 */
		private String udid = null;
		public NewUserStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String udid, String sec_key) {
			super(workerTask, requestFromServer, errorCode, null, sec_key);
			this.udid = udid;
		}
		
		public String getUdid() {
			return this.udid;
		}

		@Override
		public Class<?> getCallbackClass() {
			return NewUserStatusCallback.class;
		}
	}
	

	/**
	 * Interface define the callback for get terms request
	 *
	 */
	public interface GetTermsStatusCallback extends NetworkStatusCallback {
		void onGetTermsStatus(GetTermsStatus status);
	}
	
	/**
	 * Structure for get terms result
	 *
	 */
	public class GetTermsStatus extends NetworkRequestStatus {
		private GetTermsObjectRequest terms;
		public GetTermsStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, GetTermsObjectRequest terms) {
			super(workerTask, requestFromServer, errorCode, null, null);
			setTerms(terms);
		}
		
		public GetTermsObjectRequest getTerms() {
			return this.terms;
		}

		public void setTerms(GetTermsObjectRequest terms) {
			this.terms = terms;
		}

		@Override
		public Class<?> getCallbackClass() {
			return GetTermsStatusCallback.class;
		}
	}
	

	/**
	 * Interface define the callback for Log action request
	 *
	 */
	public interface LogActionStatusCallback extends NetworkStatusCallback {
		void onLogActionStatus(LogActionStatus status);
	}
	
	/**
	 * Structure for log action result
	 *
	 */
	public class LogActionStatus extends NetworkRequestStatus {

		public LogActionStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}

		@Override
		public Class<?> getCallbackClass() {
			return LogActionStatusCallback.class;
		}
	}
	
	
	
	/**
	 * Interface define the callback for login request
	 *
	 */
	public interface LoginStatusCallback extends NetworkStatusCallback {
		/**
		 * Unlike most callbacks here it may throw any Exception, as do onRegistration and
		 * onWalletUpdate, so the code that calls it must catch or pass that on.
		 */
		void onLogin(LoginStatus loginStatus) throws Exception;
	}
	
	/**
	 * Structure for login result
	 *
	 */
	public class LoginStatus extends NetworkRequestStatus {

		private long touchResetTime;
		private int touchRemaining;
		private String deviceAccountPin;
		private boolean newUserRegistration;
		/**
		 * Package-private and not set by the constructor, so it stays false unless code in
		 * module.session assigns it.
		 */
		boolean syndicate;
		private boolean initialized;
		
		private String udid;
		
		/**
		 * Eleven positional parameters; the last three are two booleans and a String, and swapping
		 * the two booleans still compiles, so check the order here.
		 */
		public LoginStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String sessionId, String secr_key, long touchResetTime, int touchRemaining, String deviceAccountPin, boolean newUserRegistration, boolean initialized , String udid) {
			super(workerTask, requestFromServer, errorCode, sessionId, secr_key);
			this.touchResetTime = touchResetTime;
			this.touchRemaining = touchRemaining;
			this.deviceAccountPin = deviceAccountPin;
			this.newUserRegistration = newUserRegistration;
			this.initialized = initialized;
			this.udid = udid;
		}
		
		public long getTouchResetTime() {
			return touchResetTime;
		}
		public void setTouchResetTime(long touchResetTime) {
			this.touchResetTime = touchResetTime;
		}
		public int getTouchRemaining() {
			return touchRemaining;
		}
		public void setTouchRemaining(int touchRemaining) {
			this.touchRemaining = touchRemaining;
		}
		public String getDeviceAccountPin() {
			return deviceAccountPin;
		}
		public boolean isNewUserRegistration() {
			return this.newUserRegistration;
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return LoginStatusCallback.class;
		}

		public boolean isInitialized() {
			return initialized;
		}

		public void setInitialized(boolean initialized) {
			this.initialized = initialized;
		}

		public String getUdid() {
			return udid;
		}

		public void setUdid(String udid) {
			this.udid = udid;
		}

	}
	
	/**
	 * Interface define the callback for logout request
	 *
	 */
	public interface LogoutStatusCallbackHandler extends NetworkStatusCallback {
		void onLogout(LogoutStatus logoutStatus);
	}
	
	/**
	 * Structure for logout result
	 *
	 */
	public class LogoutStatus extends NetworkRequestStatus {

		public LogoutStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String sessionId, String secr_key) {
			super(workerTask, requestFromServer, errorCode, sessionId, secr_key);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return LogoutStatusCallbackHandler.class;
		}

	}
	

	/**
	 * Interface define the callback for register request
	 *
	 */
	public interface RegistrationStatusCallback extends NetworkStatusCallback {
		void onRegistration(RegistrationStatus registrationStatus) throws Exception;
	}	
	

	/**
	 * Structure for user registration result
	 *
	 */
	public class RegistrationStatus extends NetworkRequestStatus {

		public RegistrationStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String secr_key) {
			super(workerTask, requestFromServer, errorCode, null, secr_key);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return RegistrationStatusCallback.class;
		}

	}
	
	
	/**
	 * Interface define the callback for update profile request
	 *
	 */
	public interface UserUpdateProfileStatusCallback extends NetworkStatusCallback {
		void onUserUpdateProfile(UserUpdateProfileStatus status);
	}
	
	/**
	 * Structure for user update profile result
	 *
	 */
	public class UserUpdateProfileStatus extends NetworkRequestStatus {
		private boolean accountDisabled;
		
		public UserUpdateProfileStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, boolean accountDisabled) {
			super(workerTask, requestFromServer, errorCode, null, null);
		  	this.accountDisabled = accountDisabled;
		}
		
		public boolean isAccountDisabled() {
			return this.accountDisabled;
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return UserUpdateProfileStatusCallback.class;
		}

	}
	

	/**
	 * Interface define the callback for get-getUserProfile request
	 *
	 */
	public interface GetUserProfileStatusCallback extends NetworkStatusCallback {
		void onGetUserProfile(GetUserProfileStatus status);
	}
	
	/**
	 * 
	 * Structure for get-getUserProfile result
	 *
	 */
	public class GetUserProfileStatus extends NetworkRequestStatus {
		
		private GetProfileObjectRequest.AllUserDetails userDetail;
		
		public GetUserProfileStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, GetProfileObjectRequest.AllUserDetails userDetail) {
			super(workerTask, requestFromServer, errorCode, null, null);
		  	setUserDetail(userDetail);
		}
		
		public GetProfileObjectRequest.AllUserDetails getUserDetail() {
			return this.userDetail; 
			
		}

		public void setUserDetail(GetProfileObjectRequest.AllUserDetails userDetail) {
			this.userDetail = userDetail;
		}

		@Override
		public Class<?> getCallbackClass() {
			return GetUserProfileStatusCallback.class;
		}
	}
	

	/**
	 * Interface define the callback for forgot password request
	 *
	 */
	public interface UserForgotPasswordCallback extends NetworkStatusCallback {
		void onUserForgotPasswordStatus(UserForgotPasswordStatus status);
	}
	
	/**
	 * 
	 * Structure for forgot password result
	 *
	 */
	public class UserForgotPasswordStatus extends NetworkRequestStatus {
		
		/**
		 * Overwritten by the constructor, so it is null only when null is passed.
		 */
		private String message = null;
		
		public UserForgotPasswordStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String message) {
			super(workerTask, requestFromServer, errorCode, null, null);
		  	this.message = message;
		}
		
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		@Override
		public Class<?> getCallbackClass() {
			return UserForgotPasswordCallback.class;
		}
	}
	
	/**
	 * Interface define the callback for update password request
	 *
	 */
	public interface UserChangePasswordCallback extends NetworkStatusCallback {
		void onChangePasswordStatus(UserChangePasswordStatus status);
	}

	/**
	 * Structure for change password result
	 *
	 */
	public class UserChangePasswordStatus extends NetworkRequestStatus {

		public UserChangePasswordStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, String secr_key) {
			super(workerTask, requestFromServer, errorCode, null, secr_key);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return UserChangePasswordCallback.class;
		}
	}
	
	
	/**
	 * Interface defined the callback for Catch request
	 *
	 */
	public interface CatchItemCallback extends NetworkStatusCallback {
		void onCatchItem(CatchItemStatus catchItemStatus);
	}
	
	/**
	 * Structure for catch items result
	 *
	 */
	public class CatchItemStatus extends NetworkRequestStatus {
		public List<DigitalOffer> getOffer() {
			return offer;
		}


		private List<DigitalOffer> offer;
		private long touchResetTime;
		private int touchRemaining;
		private boolean scratcherShareEnabled;

		
		private String triggerValue; // trigger value for touch catch
		
		public CatchItemStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, 
				ErrorCode errorCode, String sessionId, String secr_key, List<DigitalOffer> offer, 
				long touchResetTime, int touchRemaining, boolean scratcherShareEnabled, String triggerValue) {
			super(workerTask, requestFromServer, errorCode, sessionId, secr_key);
			this.offer = offer;
			// Uses the setters instead of direct assignment; since they only assign, the effect is
			// the same.
			setTouchResetTime(touchResetTime);
			setTouchRemaining(touchRemaining);
			this.scratcherShareEnabled = scratcherShareEnabled;
			this.triggerValue = triggerValue;

		
		}

		public long getTouchResetTime() {
			return touchResetTime;
		}

		public void setTouchResetTime(long touchResetTime) {
			this.touchResetTime = touchResetTime;
		}

		public int getTouchRemaining() {
			return touchRemaining;
		}

		public void setTouchRemaining(int touchRemaining) {
			this.touchRemaining = touchRemaining;
		}
		
		public boolean isScratcherShareEnabled() {
			return this.scratcherShareEnabled;
		}

		public String getTriggerValue() {
			return triggerValue;
		}

		@Override
		public Class<?> getCallbackClass() {
			return CatchItemCallback.class;
		}
		
	}
	
	/**
	 * Interface defined the callback for get mobii feed request
	 *
	 */
	public interface GetFeedCallBack extends NetworkStatusCallback {
        void onFeedStatus(MobiiFeedStatus feedStatus);
    }
	
	/**
	 * 
	 * Structure for get mobii feed result
	 *
	 */
	public class MobiiFeedStatus extends NetworkRequestStatus {
        
		private ArrayList<StoryObject> feed;
		public ArrayList<StoryObject> getFeed() {
			return this.feed;
		}
		
		private long mobiiFeedTimeStamp;
		public long getMobiiFeedTimeStamp() {
			return this.mobiiFeedTimeStamp;
		}

		public MobiiFeedStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, 
				ErrorCode errorCode, ArrayList<StoryObject> feed, long mobiiFeedTimeStamp) {
			super(workerTask, requestFromServer, errorCode, null, null);
			this.feed = feed;
			this.mobiiFeedTimeStamp = mobiiFeedTimeStamp;
		}

		@Override
		public Class<?> getCallbackClass() {
			return GetFeedCallBack.class;
		}
		
    }
	
	/**
	 * Interface defined the callback for get Catch History request
	 *
	 */
	public interface GetCatchHistoryCallback extends NetworkStatusCallback {
		void onCatchHistoryUpdate(CatchHistoryStatus getCatchHistoryCallback);
	}
	
	
	/**
	 * Structure for catch history result
	 *
	 */
	public class CatchHistoryStatus extends NetworkRequestStatus {
		private DigitalWallet pendingOffers;
		private DigitalWallet catchHistory;
		private  String offset;
		private String totalNumberOfItems;
		
		public DigitalWallet getPendingOffers() {
			return pendingOffers;
		}
		public void setPendingOffers(DigitalWallet pendingOffers) {
			this.pendingOffers = pendingOffers;
		}
		public DigitalWallet getCatchHistory() {
			return catchHistory;
		}
		public void setCatchHistory(DigitalWallet catchHistory) {
			this.catchHistory = catchHistory;
		}
		public String getOffset() {
			return offset;
		}
		public String getTotalNumberOfItems(){
			return totalNumberOfItems;
		}
		
		public CatchHistoryStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, 
				ErrorCode errorCode, String sessionId, String secr_key, DigitalWallet pendingOffers, DigitalWallet catchHistory, String offset, String totalNumberOfItems) {
			super(workerTask, requestFromServer, errorCode, sessionId, secr_key);
			this.pendingOffers = pendingOffers;
			this.catchHistory = catchHistory;
			this.offset = offset;
			this.totalNumberOfItems = totalNumberOfItems;

		
		}
		@Override
		public Class<?> getCallbackClass() {
			return GetCatchHistoryCallback.class;
		}
		
	}
	
	
	/**
	 * Interface defined the callback for get wallet request
	 *
	 */
	public interface GetWalletCallback extends NetworkStatusCallback {
		void onWalletUpdate(WalletUpdateStatus walletupdate) throws Exception;
	}
	
	/**
	 * Structure for wallet items result
	 *
	 */
	public class WalletUpdateStatus extends NetworkRequestStatus {
		private DigitalWallet wallet;		
		private  long touchResetTime;
		private int touchRemaining;
		private boolean scratcherShareEnabled;
		private boolean userPrivacyOptOut;
		private boolean dailyScratchersEnabled;
		public boolean isDailyScratchersEnabled() {
			return dailyScratchersEnabled;
		}

		public boolean isUserPrivacyOptOut() {
			return userPrivacyOptOut;
		}

		public WalletUpdateStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, 
				ErrorCode errorCode,String sessionId, String secr_key, DigitalWallet wallet, 
				long touchResetTime, int touchRemaining, boolean scratcherShareEnabled, 
				boolean userOptout, boolean dailyScratchersEnabled) {
			super(workerTask, requestFromServer, errorCode, sessionId, secr_key);
			this.wallet = wallet;
			this.touchResetTime = touchResetTime;
			this.touchRemaining = touchRemaining;
			this.scratcherShareEnabled = scratcherShareEnabled;
			// The constructor parameter userOptout is stored here.
			this.userPrivacyOptOut = userOptout;
			this.dailyScratchersEnabled = dailyScratchersEnabled;
		}

		public long getTouchResetTime() {
			return touchResetTime;
		}

		public void setTouchResetTime(long touchResetTime) {
			this.touchResetTime = touchResetTime;
		}

		public int getTouchRemaining() {
			return touchRemaining;
		}

		public void setTouchRemaining(int touchRemaining) {
			this.touchRemaining = touchRemaining;
		}
		
		protected DigitalWallet getWallet() {
			return this.wallet;
		}

		/**
		 * Returns null when no wallet was supplied, instead of throwing, and otherwise the
		 * wallet's getSource value.
		 */
		public String getWalletType() {
			return (this.wallet != null)?this.wallet.getSource():null;
		}
		
		public boolean isScratcherShareEnabled() {
			return this.scratcherShareEnabled;
		}

		@Override
		public Class<?> getCallbackClass() {
			return GetWalletCallback.class;
		}
	
		
	}
	
	/**
	 * Interface define the callback for save to wallet request
	 *
	 */
	public interface SaveToWalletCallback extends NetworkStatusCallback {
		void onSaveToWalletStatus(SaveToWalletStatus saveToWalletStatus);
	}

	/**
	 * Structure for save to wallet result
	 *
	 */
	public class SaveToWalletStatus extends NetworkRequestStatus {
		private DigitalOffer offer;
		/**
		 * Set only by the constructor; there is no setter.
		 */
		private boolean success ;
		
		
		public SaveToWalletStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, boolean success, DigitalOffer offer) {
			super(workerTask, requestFromServer, errorCode, null, null);
			this.offer = offer;
			this.success = success;

		}
		
		
		public DigitalOffer getOffer() {
			return offer;
		}
		
		public boolean getSuccess(){
			return success ;
		}


		@Override
		public Class<?> getCallbackClass() {
			return SaveToWalletCallback.class;
		}
		
	}
	
	/**
	 * Interface define the callback for delete from wallet request
	 *
	 */
	public interface DeleteFromWalletCallBack extends NetworkStatusCallback {
		void onDeleteFromWalletCallback(DeleteFromWalletStatus deleteFromWalletStatus);
	}
	

	/**
	 * Struct for delete from wallet result
	 *
	 */
	public class DeleteFromWalletStatus extends NetworkRequestStatus {
		public DeleteFromWalletStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return DeleteFromWalletCallBack.class;
		}
	}
	
	/**
	 * Interface define the callback for catch impression request
	 *
	 */
	public interface CatchImpressionCallBack extends NetworkStatusCallback {
		void onCatchImpressionStatus(CatchImpressionStatus catchImpressionStatus);
	}
 
	/**
	 * Struct for catch impression result
	 *
	 */
	public class CatchImpressionStatus extends NetworkRequestStatus {
		public CatchImpressionStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
	    @Override
		public Class<?> getCallbackClass() {
			return CatchImpressionCallBack.class;
		}
	    
	}

	/**
	 * Interface define the callback for push token request
	 *
	 */
	public interface PushTokenCallBack extends NetworkStatusCallback {
		void onPushTokenStatus(PushTokenStatus pushTokenStatus);
	}
	

	/**
	 * Struct for push token result
	 *
	 */
	public class PushTokenStatus extends NetworkRequestStatus {
		public PushTokenStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return PushTokenCallBack.class;
		}
	}
	
	/**
	 * Interface define the callback for Session status update  request
	 *
	 */
	public interface SessionStatusCallBack extends NetworkStatusCallback {
		void onSessionStatusUpdateResponse(SessionStatusUpdateStatus sessionUpdateStatus);
	}
	
	/**
	 * Interface define the callback for Email Status Update request
	 *
	 */
	public interface EmailStatusCallBack extends NetworkStatusCallback {
		void onEmailStatusUpdateResponse(SessionStatusUpdateStatus sessionUpdateStatus);
	}	
	
	/**
	 * Struct for Session status update and Mobii Message  (Toaster) request
	 *
	 */
	public class SessionStatusUpdateStatus extends NetworkRequestStatus {
		public String mobiiMessageImage;
		public String mobiiMessageNotification;
		public long   mobiiMessageTimeStamp;
		public int daily_catch_left;

		public String nameSpace;
		/**
		 * The constructor always assigns this field, so the value passed there is what a receiver
		 * sees.
		 */
		public int triggerTTL =0 ;
		public SessionStatusUpdateStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer,
				ErrorCode errorCode,  String  mobiiMessageImage,  String  mobiiMessageNotification,
				long  mobiiMessageTimeStamp, int daily_catch_left, int triggerTTL, String nameSpace) {
			super(workerTask, requestFromServer, errorCode, null, null);
			this.mobiiMessageImage = mobiiMessageImage;
			this.mobiiMessageNotification = mobiiMessageNotification;
		    this.mobiiMessageTimeStamp = mobiiMessageTimeStamp;
		    this.daily_catch_left = daily_catch_left;
		    this.triggerTTL = triggerTTL;
			this.nameSpace = nameSpace;
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return SessionStatusCallBack.class;
        }	
	}
	
	
	/**
	 * Result for the email validation request with only the base fields.
	 */
	public class EmailValidationStatus extends NetworkRequestStatus {
		public EmailValidationStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
		
		@Override
		public Class<?> getCallbackClass() {
			return EmailStatusCallBack.class;
        }	
	}
	
	/**
	 * Interface define the callback for Request from server request
	 *
	 */
	public interface RequestFromServerCallBack extends NetworkStatusCallback {
		void onRequestFromServerStatus(RequestFromServerStatus requestFromServerStatus);
	}

	/**
	 * Struct for Request from server request
	 *
	 */
	public class RequestFromServerStatus extends NetworkRequestStatus {
		private RequestFromServerObjectRequest requestFromServerObject;
		public RequestFromServerStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, RequestFromServerObjectRequest requestFromServerObject, 
				ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
			setRequestFromServerObject(requestFromServerObject);
		}
		
		
		public RequestFromServerObjectRequest getRequestFromServerObject() {
			return this.requestFromServerObject;
		}


		private void setRequestFromServerObject(
			RequestFromServerObjectRequest requestFromServerObject) {
			this.requestFromServerObject = requestFromServerObject;
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return RequestFromServerCallBack.class;
		}
	}
	
	/**
	 * Interface define the callback for Reply to server request
	 *
	 */
	public interface ReplyServerRequestCallback extends NetworkStatusCallback {
		void onReplyServerRequestStatus(ReplyServerRequestStatus replyServerRequestStatus);
	}
	
	/**
	 * Struct for Reply to server request
	 *
	 */
	public class ReplyServerRequestStatus extends NetworkRequestStatus {
		public ReplyServerRequestStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode) {
			super(workerTask, requestFromServer, errorCode, null, null);
		}
		
		@Override
		public Class<?> getCallbackClass() {
			return ReplyServerRequestCallback.class;
		}
	}
	
	
	/**
	 * Interface define the callback for Reset daily scratchers request
	 *
	 */
	public interface ResetDailyScratchersRequestCallback extends NetworkStatusCallback {
		void onResetDailyScratchersRequestStatus(ResetDailyScratchersStatus status);
	}
	
	/**
	 * Struct for Reset daily scratchers request
	 *
	 */
	public class ResetDailyScratchersStatus extends NetworkRequestStatus {
		int dailies_left;
		int daily_catch;
		boolean scratcher_added;
		public ResetDailyScratchersStatus(SessionAsyncTaskInterface workerTask, boolean requestFromServer, ErrorCode errorCode, int dailies_left, int daily_catch, boolean scratcher_added) {
			super(workerTask, requestFromServer, errorCode, null, null);
			this.dailies_left = dailies_left;
			this.daily_catch = daily_catch;
			this.scratcher_added = scratcher_added;		
		}

		public int getDailiesLeft() {
			return dailies_left;
		}
		
		public int getDaily_catch() {
			return daily_catch;
		}

		public boolean isScratcher_added() {
			return scratcher_added;
		}

		@Override
		public Class<?> getCallbackClass() {
			return ResetDailyScratchersRequestCallback.class;
		}
	}

	/**
	 * Base interface that define all network return status callback interface
	 *
	 */
	public interface NetworkStatusCallback {
		
	}
	
	/**
	 * Describes the device: OS, OS version, name, udid, serial, carrier, IMEI and MAC address.
	 * osVersion and deviceName have no setters and are fixed at construction; the other six can be
	 * replaced later.
	 */
	public class DeviceInfo {

		private String os;
		private String osVersion;
		private String deviceName;
		private String udid;
		private String serial;
		private String carrier;
		private String imei;
		private String macAddress;
		
		public String getOsVersion() {
			return osVersion;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getUdid() {
			return udid;
		}

		public void setUdid(String udid) {
			this.udid = udid;
		}

		public String getOs() {
			return os;
		}

		public void setOs(String os) {
			this.os = os;
		}
		public String getSerial() {
			return serial;
		}

		public void setSerial(String serial) {
			this.serial = serial;
		}

		public String getCarrier() {
			return carrier;
		}

		public void setCarrier(String carrier) {
			this.carrier = carrier;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public String getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}

		/**
		 * Eight String parameters in a row, so the argument order must match exactly; nothing is
		 * validated.
		 */
		public DeviceInfo(String os, String osVersion, String deviceName, String udid, String serial, String carrier, String imei, String macAddress) {
			this.os  = os;
			this.osVersion = osVersion;
			this.deviceName = deviceName;
			this.udid = udid;
			this.serial = serial;
			this.carrier = carrier;
			this.imei = imei;
			this.macAddress = macAddress;
		}
	}
	
	/**
	 * Two entry points for app load, one from a URL and one from a prepared param; the callback
	 * type means the outcome arrives as a ServerPathStatus.
	 */
	public abstract SessionAsyncTaskInterface getServerPath(String url, GetServerPathStatusCallback callbackHandler);
	public abstract SessionAsyncTaskInterface getServerPath(GetServerPathStatusCallback callbackHandler, NetworkRequestParam param);
	
	/**
	 * Requests a new device identity; the callback type means the outcome arrives as a
	 * NewUserStatus with a udid and secr_key.
	 */
	public abstract SessionAsyncTaskInterface newUser(NewUserStatusCallback newUserCallbackHandler);
	/**
	 * Return a NetworkRequestParam for a normal or syndicated login instead of a task, so building
	 * a request is separate from sending it.
	 */
	public abstract NetworkRequestParam generateLoginParam(LoginStatusCallback loginCallBackHandler);
	public abstract NetworkRequestParam generateSyndicatedLoginParam(LoginStatusCallback loginCallBackHandler);
	public abstract SessionAsyncTaskInterface login(LoginStatusCallback loginCallbackHandler, NetworkRequestParam param) throws Exception;
	/**
	 * These two overloads return the concrete SessionManager.NetworkAsyncTask instead of
	 * SessionAsyncTaskInterface, so callers depend on that class.
	 */
	public abstract SessionManager.NetworkAsyncTask syndicatedLogin(LoginStatusCallback loginCallbackHandler, NetworkRequestParam param) throws Exception;
	public abstract SessionManager.NetworkAsyncTask syndicatedLogin(LoginStatusCallback loginCallbackHandler) throws Exception;
	/**
	 * The plain form takes a language code; both forms may throw any Exception.
	 */
	public abstract SessionAsyncTaskInterface login(LoginStatusCallback loginCallbackHandler, String languageCode) throws Exception;
	public abstract SessionAsyncTaskInterface logout(LogoutStatusCallbackHandler logoutStatusCallbackHandler, NetworkRequestParam param) throws Exception;
	public abstract SessionAsyncTaskInterface logout(LogoutStatusCallbackHandler logoutStatusCallbackHandler) throws Exception;
	
	public abstract SessionAsyncTaskInterface registration(RegistrationStatusCallback registrationStatusCallbackHandler, NetworkRequestParam param) throws Exception;
	
	/**
	 * The plain form takes a User, here named registrationParam; the outcome arrives as a
	 * UserUpdateProfileStatus.
	 */
	public abstract SessionAsyncTaskInterface userUpdateProfile(User registrationParam, UserUpdateProfileStatusCallback registrationStatusCallbackHandler) throws Exception;
	public abstract SessionAsyncTaskInterface userUpdateProfile(UserUpdateProfileStatusCallback userUpdateProfileStatusCallback, NetworkRequestParam param) throws Exception;
	
	public abstract SessionAsyncTaskInterface getUserProfile(User user, GetUserProfileStatusCallback userUpdateProfileStatusCallback) throws Exception;
	public abstract SessionAsyncTaskInterface getUserProfile(GetUserProfileStatusCallback userUpdateProfileStatusCallback, NetworkRequestParam param) throws Exception;

	public abstract SessionAsyncTaskInterface registration(User registrationParam, RegistrationStatusCallback registrationStatusCallbackHandler) throws Exception;
	public abstract SessionAsyncTaskInterface userForgotPassword(UserForgotPasswordCallback userForgotPasswordCallback, String email) throws Exception;
	public abstract SessionAsyncTaskInterface userForgotPassword(UserForgotPasswordCallback userForgotPasswordCallback, NetworkRequestParam param) throws Exception;
	/**
	 * The plain form takes a count and a long timestamp; the outcome arrives as a MobiiFeedStatus.
	 */
	public abstract SessionAsyncTaskInterface getMobiiFeed(int totalCount, long mobiiFeedTimeStamp, GetFeedCallBack getFeedCallback);
	public abstract SessionAsyncTaskInterface getMobiiFeed(GetFeedCallBack getFeedCallback, NetworkRequestParam param);
	/**
	 * The plain form takes an email and the old password; the outcome arrives as a
	 * UserChangePasswordStatus with a secr_key.
	 */
	public abstract SessionAsyncTaskInterface userChangePassword(UserChangePasswordCallback userChangePasswordCallback, String email, String OldPassword) throws Exception;
	public abstract SessionAsyncTaskInterface userChangePassword(UserChangePasswordCallback userChangePasswordCallback, NetworkRequestParam param) throws Exception;
	public abstract SessionAsyncTaskInterface getCatchItem(CatchItemCallback catchCallbackHandler, NetworkRequestParam param) throws Exception;
	/**
	 * A catch by item id, or, in the next form, one by catch id, question id and answerCsv; both
	 * take the trigger type and mode from CatchPromotionPostData_new, and the outcome arrives as a
	 * CatchItemStatus.
	 */
	public abstract SessionAsyncTaskInterface getCatchItem(String itemId, CatchPromotionPostData_new.TriggerType triggerType, CatchPromotionPostData_new.TriggerMode triggerMode, CatchItemCallback catchCallbackhandler) throws Exception;
	public abstract SessionAsyncTaskInterface getCatchItem(String catchId, String questionId, String answerCsv, CatchPromotionPostData_new.TriggerType triggerType, CatchPromotionPostData_new.TriggerMode triggerMode, CatchItemCallback catchCallbackHandler) throws Exception;
	
	/**
	 * Both forms take nameSpace as a separate argument, so the param form does not rely on the
	 * param alone for it.
	 */
	public abstract SessionAsyncTaskInterface getCatchHistory(User user, String nameSpace, String queueType, GetCatchHistoryCallback catchHistoryCallbackHandler);
	public abstract SessionAsyncTaskInterface getCatchHistory(GetCatchHistoryCallback getCatchHistoryCallback, NetworkRequestParam param, String nameSpace);
	
	public abstract SessionAsyncTaskInterface getWallet(GetWalletCallback walletUpdateCallbackHandler, NetworkRequestParam param) throws Exception;
	/**
	 * The plain form takes a User and a walletType; WalletUpdateStatus reports the wallet's type
	 * back through getWalletType.
	 */
	public abstract SessionAsyncTaskInterface getWallet(User getWalletParam, String walletType, GetWalletCallback walletUpdateCallbackHandler) throws Exception;
	public abstract SessionAsyncTaskInterface saveToWallet(SaveToWalletCallback saveToWalletCallBackHandler, NetworkRequestParam param) throws Exception;
	public abstract SessionAsyncTaskInterface saveToWallet(DigitalOffer offer, SaveToWalletCallback saveToWalletCallBackHandler) throws Exception;
	/**
	 * The plain form takes a wallet id, transaction type and queue id, with the callback placed
	 * among them rather than first.
	 */
	public abstract SessionAsyncTaskInterface deleteFromWallet(String walletId, String transactionType, DeleteFromWalletCallBack deleteCallbackHandler, String queueId);
	public abstract SessionAsyncTaskInterface deleteFromWallet(DeleteFromWalletCallBack deleteCallbackHandler, NetworkRequestParam param); 
	/**
	 * Nine String parameters in a row, including the timestamp ts and clicked passed as text, so
	 * their order must match the declaration exactly.
	 */
	public abstract SessionAsyncTaskInterface catchImpression(String impHisID, String posID, String reason, String clicked, String sessionId, String ts, String scrHisID, String type, CatchImpressionCallBack catchImpressionCallbackHandler);
	public abstract SessionAsyncTaskInterface catchImpression(CatchImpressionCallBack catchImpressionCallbackHandler, NetworkRequestParam param);
	public abstract SessionAsyncTaskInterface pushToken(String deviceToken, PushTokenCallBack pushTokenCallbackHandler);
	public abstract SessionAsyncTaskInterface pushToken(PushTokenCallBack pushTokenCallbackHandler, NetworkRequestParam param);
	/**
	 * The plain form takes an int named radar_location; the outcome arrives as a
	 * SessionStatusUpdateStatus.
	 */
	public abstract SessionAsyncTaskInterface sessionStatus(SessionStatusCallBack sessionStatusCallbackHandler, int radar_location);
	public abstract SessionAsyncTaskInterface sessionStatus(SessionStatusCallBack sessionStatusCallbackHandler, NetworkRequestParam param);
	public abstract SessionAsyncTaskInterface requestFromServer(RequestFromServerCallBack requestFromServerCallbackHandler);
	public abstract SessionAsyncTaskInterface requestFromServer(RequestFromServerCallBack requestFromServerCallbackHandler, NetworkRequestParam param);
	
	/**
	 * The plain form takes a handler id, request type and status as Strings; the outcome arrives
	 * as a ReplyServerRequestStatus.
	 */
	public abstract SessionAsyncTaskInterface replyServerRequest(String handlerId, String requestType, String status, ReplyServerRequestCallback replyServerRequestCallbackHandler);
	public abstract SessionAsyncTaskInterface replyServerRequest(ReplyServerRequestCallback replyServerRequestCallbackHandler, NetworkRequestParam param);
	public abstract SessionAsyncTaskInterface logAction(String sessionId, String actionClass, String actionType, LogActionStatusCallback handler);
	public abstract SessionAsyncTaskInterface logAction(LogActionStatusCallback handler, NetworkRequestParam param);
	public abstract SessionAsyncTaskInterface getTerms(String termsLanguage, GetTermsStatusCallback callback);
	public abstract SessionAsyncTaskInterface getTerms(GetTermsStatusCallback callback, NetworkRequestParam param);
	/**
	 * The plain form takes an int named reason and the param form an int named refresh, each
	 * besides its callback.
	 */
	public abstract SessionAsyncTaskInterface resetDailyScratchers(String scrHisID, ResetDailyScratchersRequestCallback callbackHandler, int reason) throws Exception;
	public abstract SessionAsyncTaskInterface resetDailyScratchers(ResetDailyScratchersRequestCallback callbackHandler, NetworkRequestParam param, int refresh) throws Exception;
	/**
	 * Takes no callback argument; in the param form the only callback is the param's
	 * callbackHandler.
	 */
	public abstract SessionAsyncTaskInterface sendEmailValidation(NetworkRequestParam param) throws Exception;
    public abstract SessionAsyncTaskInterface sendEmailValidation(String emailValidationData) throws Exception;

    public abstract String getLocale() ;
	
}
