package module.session.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.User;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;

import module.session.SessionAsyncTaskInterface;
import module.session.SessionInterface;
import module.session.asyncTasks.impl.CatchImpressionTask;
import module.session.asyncTasks.impl.CatchOfferTask;
import module.session.asyncTasks.impl.DeleteFromWalletTask;
import module.session.asyncTasks.impl.GetAdressTask;
import module.session.asyncTasks.impl.GetCatchHistoryTask;
import module.session.asyncTasks.impl.GetFeedTask;
import module.session.asyncTasks.impl.GetServerPathTask;
import module.session.asyncTasks.impl.GetTermsTask;
import module.session.asyncTasks.impl.GetUserProfileTask;
import module.session.asyncTasks.impl.GetWalletTask;
import module.session.asyncTasks.impl.LogActionTask;
import module.session.asyncTasks.impl.LoginTask;
import module.session.asyncTasks.impl.LogoutTask;
import module.session.asyncTasks.impl.NewUserTask;
import module.session.asyncTasks.impl.RegistrationTask;
import module.session.asyncTasks.impl.ReplyServerRequestTask;
import module.session.asyncTasks.impl.RequestFromServerTask;
import module.session.asyncTasks.impl.ResendEmailTask;
import module.session.asyncTasks.impl.ResetDailyScratchersTask;
import module.session.asyncTasks.impl.SaveToWalletTask;
import module.session.asyncTasks.impl.SessionStatusTask;
import module.session.asyncTasks.impl.SyndicatedUserLogOnTask;
import module.session.asyncTasks.impl.UserChangePasswordTask;
import module.session.asyncTasks.impl.UserForgotPasswordTask;
import module.session.asyncTasks.impl.UserUpdateProfileTask;
import module.session.asyncTasks.impl.pushTokenTask;
import module.session.objects.JSONObjectBased;
import module.session.objects.MainMedia;
import module.session.objects.MainMediaDeserializer;
import module.session.objects.PromotionHeader;
import module.session.objects.PromotionHeaderDeserializer;
import module.session.objects.RestObjectRequest;
import module.session.objects.StringDeserializer;
import module.session.postdata.AbstractIdentityPostData;
import module.session.postdata.AbstractPostData;
import module.session.postdata.AppIdentityPostData;
import module.session.postdata.AppLoadPostData;
import module.session.postdata.BeaconPromotionPostData_new;
import module.session.postdata.CatchPromotionPostData_new;
import module.session.postdata.DeviceInfoPostData;
import module.session.postdata.EmailValidationPostData;
import module.session.postdata.GetCatchHistoryPostData;
import module.session.postdata.GetUserProfilePostData;
import module.session.postdata.GetWalletPostData;
import module.session.postdata.InsertToWalletPostData_new;
import module.session.postdata.MobiiFeedPostData;
import module.session.postdata.NewUserPostData;
import module.session.postdata.PushTokenPostData;
import module.session.postdata.ResetDailyScratchersPostData;
import module.session.postdata.SessionStatusPostData;
import module.session.postdata.SyndicateUserPostData;
import module.session.postdata.UpdateUserProfilePostData;
import module.session.postdata.UserLoginPostData;
import module.session.postdata.UserLogoutPostData;
import module.session.postdata.UserRegistrationPostData;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * The session every server request goes through: each request builds its post data, and its task
 * posts it to the server and hands the status to the request's callback.
 */
public class SessionManager implements SessionInterface<Context> {

	private static final String TAG = SessionManager.class.getSimpleName();
	private static final int TIMEOUT_MS = 15000;

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(String.class, new StringDeserializer())
			.registerTypeAdapter(MainMedia.class, new MainMediaDeserializer())
			.registerTypeAdapter(PromotionHeader.class, new PromotionHeaderDeserializer())
			.create();

	/**
	 * A server request run in the background. Its status goes to the callback of its param.
	 */
	public static abstract class NetworkAsyncTask extends SessionTaskInterface.AbstractNetworkAsyncTask {

		protected Context mContext;

		public NetworkAsyncTask(Context context) {
			mContext = context;
		}

		/**
		 * Ends a task that was given no param: there is no status and no callback.
		 */
		protected NetworkRequestStatus endTask() throws InvocationTargetException, IllegalAccessException {
			return null;
		}

		/**
		 * Hands the status to the callback of the param through the one method of the status's
		 * callback interface, and returns it.
		 */
		protected NetworkRequestStatus endTask(NetworkRequestStatus status) throws InvocationTargetException, IllegalAccessException {
			NetworkStatusCallback callback = (param != null) ? param.getCallbackHandler() : null;
			if (callback != null)
				status.getCallbackClass().getDeclaredMethods()[0].invoke(callback, status);
			return status;
		}
	}

	/**
	 * The param of a wallet request: it carries the user whose wallet is updated.
	 */
	public static class WalletRequestParam extends NetworkRequestParam {
		public User user;

		public WalletRequestParam(String url, List<NameValuePair> datas, NetworkTaskType type, NetworkStatusCallback callbackHandler, User user) {
			super(url, datas, type, callbackHandler);
			this.user = user;
		}
	}

	/**
	 * The address of a location, as GetAdressTask finds it.
	 */
	public static class LocationData {
		public String state;
		public String zip;
		public String address;
	}

	private String sdkOwner;
	private String apiVersion;
	private String sdkVersion;
	private String apiKey;
	private User user;
	private DeviceInfo device;
	private Context mContext;

	public SessionManager() {
	}

	/**
	 * Posts the form to the URL and reads the JSON answer into the named class.
	 */
	public static RestObjectRequest connectRESTAPIGson(Context context, String url, List<NameValuePair> data, String className)
			throws ClassNotFoundException, IOException, InvocationTargetException, IllegalAccessException {
		Class<?> responseClass = Class.forName(className);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build();
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
		String answer;
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
			answer = client.execute(post, new BasicResponseHandler());
		}
		CLog.v(TAG, url + " " + answer);
		return (RestObjectRequest) GSON.fromJson(answer, responseClass);
	}

	@Override
	public void init(String sdkOwnerId, String apiVersionNum, String sdkVersionNum, User user, DeviceInfo deviceInfo, Context appContext, String apiKey) {
		this.sdkOwner = sdkOwnerId;
		this.apiVersion = apiVersionNum;
		this.sdkVersion = sdkVersionNum;
		this.user = user;
		this.device = deviceInfo;
		this.mContext = appContext;
		this.apiKey = apiKey;
	}

	@Override
	public void updateContext(Context appContext) {
		this.mContext = appContext;
	}

	@Override
	public String getSdkOwner() {
		return sdkOwner;
	}

	@Override
	public String getApiVersion() {
		return apiVersion;
	}

	@Override
	public String getSdkVersion() {
		return sdkVersion;
	}

	@Override
	public String getApiKey() {
		return apiKey;
	}

	@Override
	public DeviceInfo getDevice() {
		return device;
	}

	@Override
	public String userToken() {
		return user.getSessionToken();
	}

	@Override
	public void updateUdid(String udid) {
		device.setUdid(udid);
	}

	@Override
	public User getSessionUser() {
		return user;
	}

	@Override
	public boolean isSessionLogged() {
		return user != null && user.getSessionToken() != null && !user.getSessionToken().isEmpty();
	}

	@Override
	public JSONObjectBased getObjectFromJson(String jsonBlock, String className) throws JsonSyntaxException, ClassNotFoundException {
		return (JSONObjectBased) GSON.fromJson(jsonBlock, Class.forName(className));
	}

	@Override
	public String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * Adds the user's location, and the address found for it, to a request's data.
	 */
	public void assignLocationPostData(List<NameValuePair> data) {
		User.LocationInterface locationInterface = user.getLocationInterface();
		locationInterface.refreshLocation();
		Location location = (Location) locationInterface.getLocation();
		if (location == null)
			return;
		data.add(new BasicNameValuePair("latit", String.valueOf(location.getLatitude())));
		data.add(new BasicNameValuePair("longit", String.valueOf(location.getLongitude())));
		try {
			LocationData address = new GetAdressTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, location).get();
			if (address != null) {
				data.add(new BasicNameValuePair("state", address.state));
				data.add(new BasicNameValuePair("zip", address.zip));
				data.add(new BasicNameValuePair("address", address.address));
			}
		} catch (InterruptedException | ExecutionException e) {
			CLog.e(TAG, Log.getStackTraceString(e));
		}
	}

	// ---- post data ----

	private AppIdentityPostData appIdentity() {
		boolean debug = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		return new AppIdentityPostData(sdkOwner, apiVersion, sdkVersion, debug ? "debug" : "release", apiKey);
	}

	private DeviceInfoPostData deviceData(String locale) {
		Location location = (Location) user.getLocationInterface().getLocation();
		return new DeviceInfoPostData(device.getDeviceName(), device.getOs(), device.getOsVersion(), device.getSerial(),
				device.getCarrier(), device.getImei(), device.getMacAddress(),
				location == null ? null : String.valueOf(location.getLatitude()),
				location == null ? null : String.valueOf(location.getLongitude()), locale);
	}

	private DeviceInfoPostData deviceData() {
		return deviceData(getLocale());
	}

	private List<NameValuePair> identityData(String... namesAndValues) {
		return withPairs(new AbstractIdentityPostData(user.getSecrKey(), device.getUdid(), appIdentity(), null, null, deviceData()),
				namesAndValues);
	}

	private static List<NameValuePair> withPairs(AbstractPostData postData, String... namesAndValues) {
		List<NameValuePair> data = postData.getPostData();
		for (int i = 0; i < namesAndValues.length; i += 2)
			data.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		return data;
	}

	private static NetworkRequestParam param(List<NameValuePair> data, NetworkTaskType type, NetworkStatusCallback callback) {
		return new NetworkRequestParam(A8DataDic.serverBaseURL, data, type, callback);
	}

	/**
	 * Executes the task with the param, which is given the callback if it holds another one.
	 */
	private static <A extends NetworkAsyncTask> A run(A task, NetworkStatusCallback callback, NetworkRequestParam param) {
		if (param != null && param.getCallbackHandler() != callback) {
			param = (param instanceof WalletRequestParam)
					? new WalletRequestParam(param.getUrl(), param.getDatas(), param.getTaskType(), callback, ((WalletRequestParam) param).user)
					: new NetworkRequestParam(param.getUrl(), param.getDatas(), param.getTaskType(), callback);
		}
		task.execute(param);
		return task;
	}

	public NetworkRequestParam generateAppLoadParam(String url, GetServerPathStatusCallback callbackHandler) {
		return new NetworkRequestParam(url, new AppLoadPostData(appIdentity(), deviceData()).getPostData(), NetworkTaskType.APPLOAD, callbackHandler);
	}

	public WalletRequestParam generateWalletParam(User user, String walletType, GetWalletCallback callbackHandler) {
		List<NameValuePair> data = new GetWalletPostData(appIdentity(), deviceData(), user.getSecrKey(), device.getUdid(),
				user.getSessionToken(), walletType, String.valueOf(System.currentTimeMillis())).getPostData();
		return new WalletRequestParam(A8DataDic.serverBaseURL, data, NetworkTaskType.GETWALLETTASK, callbackHandler, user);
	}

	/**
	 * The param of a catch from a trigger: the beacon found, the trigger's value and its function.
	 */
	public NetworkRequestParam generateTriggerCatchParam(String beaconUID, String triggerValue, String triggerFunc,
			CatchPromotionPostData_new.TriggerType triggerType, CatchPromotionPostData_new.TriggerMode triggerMode, CatchItemCallback callbackHandler) {
		return param(new BeaconPromotionPostData_new(appIdentity(), deviceData(), triggerType, triggerValue, triggerMode, beaconUID,
				triggerFunc, user.getSessionToken(), user.getSecrKey(), device.getUdid()).getPostData(), NetworkTaskType.CATCHTASK, callbackHandler);
	}

	@Override
	public NetworkRequestParam generateLoginParam(LoginStatusCallback loginCallBackHandler) {
		return loginParam(loginCallBackHandler, getLocale());
	}

	private NetworkRequestParam loginParam(LoginStatusCallback loginCallBackHandler, String locale) {
		return param(new UserLoginPostData(appIdentity(), deviceData(locale), user.getSecrKey(), device.getUdid(), user.userEmail,
				user.userPassword, 0, user.getLoginType().ordinal(), null, null, null, null, null).getPostData(),
				NetworkTaskType.LOGINTASK, loginCallBackHandler);
	}

	@Override
	public NetworkRequestParam generateSyndicatedLoginParam(LoginStatusCallback loginCallBackHandler) {
		return param(new SyndicateUserPostData(appIdentity(), deviceData(), user.userEmail, user.userPassword, user.userBirthYear,
				user.userGender, user.getSecrKey(), device.getUdid(), null).getPostData(), NetworkTaskType.SYNDICATEDTASK, loginCallBackHandler);
	}

	// ---- requests ----

	@Override
	public SessionAsyncTaskInterface getServerPath(String url, GetServerPathStatusCallback callbackHandler) {
		return getServerPath(callbackHandler, generateAppLoadParam(url, callbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface getServerPath(GetServerPathStatusCallback callbackHandler, NetworkRequestParam param) {
		return run(new GetServerPathTask(mContext), callbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface newUser(NewUserStatusCallback newUserCallbackHandler) {
		return run(new NewUserTask(mContext), newUserCallbackHandler,
				param(new NewUserPostData(appIdentity(), deviceData()).getPostData(), NetworkTaskType.NEWUSERTASK, newUserCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface login(LoginStatusCallback loginCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new LoginTask(mContext), loginCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface login(LoginStatusCallback loginCallbackHandler, String languageCode) throws Exception {
		return login(loginCallbackHandler, loginParam(loginCallbackHandler, languageCode));
	}

	@Override
	public NetworkAsyncTask syndicatedLogin(LoginStatusCallback loginCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new SyndicatedUserLogOnTask(mContext), loginCallbackHandler, param);
	}

	@Override
	public NetworkAsyncTask syndicatedLogin(LoginStatusCallback loginCallbackHandler) throws Exception {
		return syndicatedLogin(loginCallbackHandler, generateSyndicatedLoginParam(loginCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface logout(LogoutStatusCallbackHandler logoutStatusCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new LogoutTask(mContext), logoutStatusCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface logout(LogoutStatusCallbackHandler logoutStatusCallbackHandler) throws Exception {
		return logout(logoutStatusCallbackHandler, param(new UserLogoutPostData(user.getSecrKey(), device.getUdid(), appIdentity(),
				deviceData(), user.getSessionToken()).getPostData(), NetworkTaskType.LOGOUTTASK, logoutStatusCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface registration(RegistrationStatusCallback registrationStatusCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new RegistrationTask(mContext), registrationStatusCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface registration(User registrationParam, RegistrationStatusCallback registrationStatusCallbackHandler) throws Exception {
		return registration(registrationStatusCallbackHandler, param(new UserRegistrationPostData(appIdentity(), deviceData(),
				registrationParam.userEmail, registrationParam.userPassword, registrationParam.userBirthYear, registrationParam.userGender,
				registrationParam.getSecrKey(), device.getUdid()).getPostData(), NetworkTaskType.REGISTERTASK, registrationStatusCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface userUpdateProfile(User registrationParam, UserUpdateProfileStatusCallback registrationStatusCallbackHandler) throws Exception {
		return userUpdateProfile(registrationStatusCallbackHandler, param(new UpdateUserProfilePostData(appIdentity(), deviceData(),
				registrationParam.getSecrKey(), device.getUdid(), registrationParam.getSessionToken(), String.valueOf(registrationParam.userGender),
				registrationParam.userBirthYear, registrationParam.userBirthDate, registrationParam.userPrivacyOptOut).getPostData(),
				NetworkTaskType.UPDATEUSERTASK, registrationStatusCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface userUpdateProfile(UserUpdateProfileStatusCallback userUpdateProfileStatusCallback, NetworkRequestParam param) throws Exception {
		return run(new UserUpdateProfileTask(mContext), userUpdateProfileStatusCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface getUserProfile(User user, GetUserProfileStatusCallback userUpdateProfileStatusCallback) throws Exception {
		return getUserProfile(userUpdateProfileStatusCallback, param(new GetUserProfilePostData(appIdentity(), deviceData(), user.getSecrKey(),
				device.getUdid(), user.getSessionToken()).getPostData(), NetworkTaskType.GETUSERPROFILETASK, userUpdateProfileStatusCallback));
	}

	@Override
	public SessionAsyncTaskInterface getUserProfile(GetUserProfileStatusCallback userUpdateProfileStatusCallback, NetworkRequestParam param) throws Exception {
		return run(new GetUserProfileTask(mContext), userUpdateProfileStatusCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface userForgotPassword(UserForgotPasswordCallback userForgotPasswordCallback, String email) throws Exception {
		return userForgotPassword(userForgotPasswordCallback, param(new AbstractIdentityPostData(user.getSecrKey(), device.getUdid(),
				appIdentity(), email, null, deviceData()).getPostData(), NetworkTaskType.FORGOTPWDTASK, userForgotPasswordCallback));
	}

	@Override
	public SessionAsyncTaskInterface userForgotPassword(UserForgotPasswordCallback userForgotPasswordCallback, NetworkRequestParam param) throws Exception {
		return run(new UserForgotPasswordTask(mContext), userForgotPasswordCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface getMobiiFeed(int totalCount, long mobiiFeedTimeStamp, GetFeedCallBack getFeedCallback) {
		return getMobiiFeed(getFeedCallback, param(new MobiiFeedPostData(appIdentity(), deviceData(), totalCount, mobiiFeedTimeStamp).getPostData(),
				NetworkTaskType.GETMOBIIFEED, getFeedCallback));
	}

	@Override
	public SessionAsyncTaskInterface getMobiiFeed(GetFeedCallBack getFeedCallback, NetworkRequestParam param) {
		return run(new GetFeedTask(mContext), getFeedCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface userChangePassword(UserChangePasswordCallback userChangePasswordCallback, String email, String OldPassword) throws Exception {
		return userChangePassword(userChangePasswordCallback, param(new AbstractIdentityPostData(user.getSecrKey(), device.getUdid(),
				appIdentity(), email, OldPassword, deviceData()).getPostData(), NetworkTaskType.CHANGEPWDTASK, userChangePasswordCallback));
	}

	@Override
	public SessionAsyncTaskInterface userChangePassword(UserChangePasswordCallback userChangePasswordCallback, NetworkRequestParam param) throws Exception {
		return run(new UserChangePasswordTask(mContext), userChangePasswordCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface getCatchItem(CatchItemCallback catchCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new CatchOfferTask(mContext), catchCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface getCatchItem(String itemId, CatchPromotionPostData_new.TriggerType triggerType,
			CatchPromotionPostData_new.TriggerMode triggerMode, CatchItemCallback catchCallbackhandler) throws Exception {
		return getCatchItem(itemId, null, null, triggerType, triggerMode, catchCallbackhandler);
	}

	@Override
	public SessionAsyncTaskInterface getCatchItem(String catchId, String questionId, String answerCsv, CatchPromotionPostData_new.TriggerType triggerType,
			CatchPromotionPostData_new.TriggerMode triggerMode, CatchItemCallback catchCallbackHandler) throws Exception {
		return getCatchItem(catchCallbackHandler, param(new CatchPromotionPostData_new(appIdentity(), deviceData(), triggerType, triggerMode,
				catchId, questionId, answerCsv, user.getSessionToken(), user.getSecrKey(), device.getUdid()).getPostData(),
				NetworkTaskType.CATCHTASK, catchCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface getCatchHistory(User user, String nameSpace, String queueType, GetCatchHistoryCallback catchHistoryCallbackHandler) {
		List<NameValuePair> data = withPairs(new GetCatchHistoryPostData(appIdentity(), deviceData(), user.getSecrKey(), device.getUdid(),
				user.getSessionToken(), null, null), "nameSpace", nameSpace, "queueType", queueType);
		return getCatchHistory(catchHistoryCallbackHandler,
				new WalletRequestParam(A8DataDic.serverBaseURL, data, NetworkTaskType.GETCATCHHISTORYTASK, catchHistoryCallbackHandler, user), nameSpace);
	}

	/**
	 * @param nameSpace handed to the task as its offset: a value that is not a number starts from the first item
	 */
	@Override
	public SessionAsyncTaskInterface getCatchHistory(GetCatchHistoryCallback getCatchHistoryCallback, NetworkRequestParam param, String nameSpace) {
		return run(new GetCatchHistoryTask(mContext, this, nameSpace), getCatchHistoryCallback, param);
	}

	@Override
	public SessionAsyncTaskInterface getWallet(GetWalletCallback walletUpdateCallbackHandler, NetworkRequestParam param) throws Exception {
		return run(new GetWalletTask(mContext, this), walletUpdateCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface getWallet(User getWalletParam, String walletType, GetWalletCallback walletUpdateCallbackHandler) throws Exception {
		return getWallet(walletUpdateCallbackHandler, generateWalletParam(getWalletParam, walletType, walletUpdateCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface saveToWallet(SaveToWalletCallback saveToWalletCallBackHandler, NetworkRequestParam param) throws Exception {
		return run(new SaveToWalletTask(mContext), saveToWalletCallBackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface saveToWallet(DigitalOffer offer, SaveToWalletCallback saveToWalletCallBackHandler) throws Exception {
		return saveToWallet(saveToWalletCallBackHandler, param(new InsertToWalletPostData_new(appIdentity(), deviceData(), user.getSecrKey(),
				device.getUdid(), user.getSessionToken(), offer.getOfferInfoLight().getOfferId(), null, null, null, null, null).getPostData(),
				NetworkTaskType.SAVETOWALLETTASK, saveToWalletCallBackHandler));
	}

	@Override
	public SessionAsyncTaskInterface deleteFromWallet(String walletId, String transactionType, DeleteFromWalletCallBack deleteCallbackHandler, String queueId) {
		return deleteFromWallet(deleteCallbackHandler, param(identityData("userToken", user.getSessionToken(), "walletId", walletId,
				"transactionType", transactionType, "queueId", queueId), NetworkTaskType.DELETEFROMWALLETTASK, deleteCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface deleteFromWallet(DeleteFromWalletCallBack deleteCallbackHandler, NetworkRequestParam param) {
		return run(new DeleteFromWalletTask(mContext), deleteCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface catchImpression(String impHisID, String posID, String reason, String clicked, String sessionId, String ts,
			String scrHisID, String type, CatchImpressionCallBack catchImpressionCallbackHandler) {
		return catchImpression(catchImpressionCallbackHandler, param(identityData("impHisID", impHisID, "posID", posID, "reason", reason,
				"clicked", clicked, "sessionId", sessionId, "ts", ts, "scrHisID", scrHisID, "type", type),
				NetworkTaskType.CATCHIMPRESSION, catchImpressionCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface catchImpression(CatchImpressionCallBack catchImpressionCallbackHandler, NetworkRequestParam param) {
		return run(new CatchImpressionTask(mContext), catchImpressionCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface pushToken(String deviceToken, PushTokenCallBack pushTokenCallbackHandler) {
		return pushToken(pushTokenCallbackHandler, param(new PushTokenPostData(appIdentity(), deviceData(), user.getSecrKey(), device.getUdid(),
				user.getSessionToken(), deviceToken).getPostData(), NetworkTaskType.PUSHTOKENTASK, pushTokenCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface pushToken(PushTokenCallBack pushTokenCallbackHandler, NetworkRequestParam param) {
		return run(new pushTokenTask(mContext), pushTokenCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface sessionStatus(SessionStatusCallBack sessionStatusCallbackHandler, int radar_location) {
		return sessionStatus(sessionStatusCallbackHandler, param(new SessionStatusPostData(user.getSecrKey(), device.getUdid(), appIdentity(),
				deviceData(), radar_location).getPostData(), NetworkTaskType.SESSIONSTATUS, sessionStatusCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface sessionStatus(SessionStatusCallBack sessionStatusCallbackHandler, NetworkRequestParam param) {
		return run(new SessionStatusTask(mContext), sessionStatusCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface requestFromServer(RequestFromServerCallBack requestFromServerCallbackHandler) {
		return requestFromServer(requestFromServerCallbackHandler, param(identityData("userToken", user.getSessionToken()),
				NetworkTaskType.REQUESTFROMSERVER, requestFromServerCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface requestFromServer(RequestFromServerCallBack requestFromServerCallbackHandler, NetworkRequestParam param) {
		return run(new RequestFromServerTask(mContext), requestFromServerCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface replyServerRequest(String handlerId, String requestType, String status, ReplyServerRequestCallback replyServerRequestCallbackHandler) {
		return replyServerRequest(replyServerRequestCallbackHandler, param(identityData("userToken", user.getSessionToken(), "handlerId", handlerId,
				"requestType", requestType, "status", status), NetworkTaskType.REPLYSERVERREQUEST, replyServerRequestCallbackHandler));
	}

	@Override
	public SessionAsyncTaskInterface replyServerRequest(ReplyServerRequestCallback replyServerRequestCallbackHandler, NetworkRequestParam param) {
		return run(new ReplyServerRequestTask(mContext), replyServerRequestCallbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface logAction(String sessionId, String actionClass, String actionType, LogActionStatusCallback handler) {
		return logAction(handler, param(identityData("sessionId", sessionId, "actionClass", actionClass, "actionType", actionType),
				NetworkTaskType.LOGACTIONTASK, handler));
	}

	@Override
	public SessionAsyncTaskInterface logAction(LogActionStatusCallback handler, NetworkRequestParam param) {
		return run(new LogActionTask(mContext), handler, param);
	}

	@Override
	public SessionAsyncTaskInterface getTerms(String termsLanguage, GetTermsStatusCallback callback) {
		return getTerms(callback, param(identityData("termsLanguage", termsLanguage), NetworkTaskType.GETTERMSTASK, callback));
	}

	@Override
	public SessionAsyncTaskInterface getTerms(GetTermsStatusCallback callback, NetworkRequestParam param) {
		return run(new GetTermsTask(mContext), callback, param);
	}

	@Override
	public SessionAsyncTaskInterface resetDailyScratchers(String scrHisID, ResetDailyScratchersRequestCallback callbackHandler, int reason) throws Exception {
		return resetDailyScratchers(callbackHandler, param(withPairs(new ResetDailyScratchersPostData(appIdentity(), deviceData(), user.getSecrKey(),
				device.getUdid(), user.getSessionToken(), String.valueOf(reason)), "scrHisID", scrHisID),
				NetworkTaskType.RESETDAILYSCRATCHERS, callbackHandler), reason);
	}

	@Override
	public SessionAsyncTaskInterface resetDailyScratchers(ResetDailyScratchersRequestCallback callbackHandler, NetworkRequestParam param, int refresh) throws Exception {
		return run(new ResetDailyScratchersTask(mContext, refresh), callbackHandler, param);
	}

	@Override
	public SessionAsyncTaskInterface sendEmailValidation(NetworkRequestParam param) throws Exception {
		return run(new ResendEmailTask(mContext), param.getCallbackHandler(), param);
	}

	@Override
	public SessionAsyncTaskInterface sendEmailValidation(String emailValidationData) throws Exception {
		return sendEmailValidation(param(new EmailValidationPostData(user.getSecrKey(), device.getUdid(), appIdentity(), deviceData(),
				emailValidationData).getPostData(), NetworkTaskType.RESENDEMAILVALIDATION, null));
	}
}
