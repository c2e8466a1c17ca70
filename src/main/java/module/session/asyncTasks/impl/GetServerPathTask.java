/*
 * Fetches the app configuration and server paths in the background and publishes them as shared
 * static settings. The request is sent to a fixed app-load URL, and the reply is parsed into an
 * AppLoadObjectRequest by SessionManager.connectRESTAPIGson. Each parse or network exception
 * becomes a failed ServerPathStatus with a matching ErrorCode. When the server's error code is 0,
 * the URLs, share messages, alert texts and feed data are copied into A8DataDic fields that other
 * code reads. Those fields are written before endTask hands back the full ServerPathStatus.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;

import module.session.SessionInterface.ErrorCode;
import module.session.SessionInterface.NetworkRequestParam;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.SessionInterface.ServerPathStatus;
import module.session.impl.SessionManager;
import module.session.impl.SessionManager.NetworkAsyncTask;
import module.session.objects.AppLoadObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Task to get the server paths and app configuration from the Server
 */
public class GetServerPathTask extends NetworkAsyncTask {

	/**
	 * Log tag for the server-path messages written through CLog.
	 */
	private static final String TAG = GetServerPathTask.class.getSimpleName();
	
	/**
	 * Used as the complete request URL. Unlike the other tasks, it is not prefixed with the
	 * parameter's base URL. It is read from A8DataDic.appLoadApi when the task is constructed, so
	 * changing that static later does not affect an existing task.
	 */
	private String apiURL = A8DataDic.appLoadApi;
	
	public GetServerPathTask(Context context) {
		super(context);
	}

	@Override
	protected NetworkRequestStatus doInBackground(NetworkRequestParam... params) {
		// Renames the worker thread after the task class so log and stack output shows which task
		// was running.
		Thread.currentThread().setName(this.getClass().getSimpleName());
		AppLoadObjectRequest responseFromServer = null;
		
		// With no parameters, the task is ended through endTask() with no status. Reflective
		// failures from that call are only logged.
		if (params.length==0) {
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		}
		
		// Stores the first parameter in the inherited param field. Only its data payload is sent;
		// any further parameters are ignored.
		param = params[0];
		
		String requestString = apiURL;
		try {
			try {
				// The response type is given by class name, which is why ClassNotFoundException is
				// mapped to ERROR_INCOMPATIBLEJSON below.
				responseFromServer = (AppLoadObjectRequest) SessionManager.connectRESTAPIGson(mContext, requestString, param.getDatas(), AppLoadObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				//The JSON syntax has errors
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERROR_MALFORMJSON));
			} catch (JsonIOException e) {
				//The JSON stream is closed.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERRORJSONSTREAM));
			}catch (ClassNotFoundException e) {
				//The response object could not be created.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERROR_INCOMPATIBLEJSON));
			} catch (ConnectTimeoutException e) {
				// Server connection Timeout
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERROR_SERVERTIMEOUT));
			} catch ( UnknownHostException e) {
				//No internet connection
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERROR_NO_INTERNET));
			} catch (IOException e) {
				//Error accessing server.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				// This catch must stay after ConnectTimeoutException and UnknownHostException
				// because both are IOException subclasses. Any other I/O failure becomes
				// ERRORACCESSSERVER.
				return endTask(new ServerPathStatus(this, false,
						ErrorCode.ERRORACCESSSERVER));
			}
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}
		
		// additional check
		ErrorCode error = new ErrorCode(responseFromServer.error, responseFromServer.errorMessage);
		// A non-zero server code ends the task with only the requestFromServer flag and the error.
		// None of the A8DataDic fields are touched on this path.
		if (0 != error.errorCode) {
			// server error
			CLog.e(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+error.errorMsg);
			try {
				return endTask(new ServerPathStatus(this, responseFromServer.requestFromServer, error));
				
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		} 
		// These locals start as null, 0 or false and are filled from the response below. They are
		// then both logged and passed into the final status.
		String apiUrl = null;
		String mediaUrl = null;
	
		String serverTutorialUrl = null;
		String message = null;
		String mediaServerFromImgUrl = null;
		String mediaServerNetworkImgUrl = null;
		String mobiiFeedUrl = null;

		
		String contactUs = null;
		String rules = null;
		String prizesUrl = null;
		String termsUrl = null;
		String privacyUrl = null;
		String scheduleUrl = null;
		String gameSchedule = null;
		String facebookShareImg = null;
		int scratchShareAdd = 0;
		boolean isCNNSyn = false;
		
		// Get api url and media server url
		apiUrl = responseFromServer.apiUrl;
		// Asset URLs are looked up by key in the response's assets collection.
		mediaUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		
		serverTutorialUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		message = responseFromServer.message;
		
		mediaServerFromImgUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		mediaServerNetworkImgUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		
		mobiiFeedUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		facebookShareImg = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
		
		// Both image URLs are dereferenced here, so the response must contain these two asset
		// entries. When a URL lacks the checked substring, one part of it is replaced with another
		// before it is stored or returned.
		if (!mediaServerFromImgUrl.contains(ResendEmailTask$RequestFromServerTask.decryptString(""))) {
			mediaServerFromImgUrl = mediaServerFromImgUrl.replace(ResendEmailTask$RequestFromServerTask.decryptString(""), ResendEmailTask$RequestFromServerTask.decryptString(""));
		}
		
		if (!mediaServerNetworkImgUrl.contains(ResendEmailTask$RequestFromServerTask.decryptString(""))) {
			mediaServerNetworkImgUrl = mediaServerNetworkImgUrl.replace(ResendEmailTask$RequestFromServerTask.decryptString(""), ResendEmailTask$RequestFromServerTask.decryptString(""));
		}
		
		contactUs = responseFromServer.contactUs;
		rules = responseFromServer.rules;
		prizesUrl = responseFromServer.prizesUrl;
		termsUrl = responseFromServer.termsUrl;
		privacyUrl = responseFromServer.privacyUrl;
		scheduleUrl = responseFromServer.scheduleUrl;
		gameSchedule = responseFromServer.gameScheduleUrl;
		scratchShareAdd = responseFromServer.scratcherShareAddAmount;
		isCNNSyn = responseFromServer.isSyndicated;
		
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+message);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+apiUrl);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+mediaUrl);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+serverTutorialUrl);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+mediaServerFromImgUrl);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+gameSchedule);
		CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString("")+mediaServerNetworkImgUrl);
		
		// The error branch above normally returns, so this point is reached with a non-zero code
		// only if endTask there threw and was logged. This check keeps that case from writing the
		// shared settings.
		if (0 ==error.errorCode) {
			// These static fields are overwritten on every successful load, so other code reading
			// A8DataDic sees the latest server values.
			A8DataDic.serverBaseURL = apiUrl;
			A8DataDic.mediaServerBaseUrl = mediaUrl;
			A8DataDic.mediaServerTutorialUrl = serverTutorialUrl;
			A8DataDic.mediaServerFromImgUrl = mediaServerFromImgUrl;
			A8DataDic.mediaServerNetworkImgUrl = mediaServerNetworkImgUrl;
			A8DataDic.facebookShareImg = facebookShareImg;
			
			A8DataDic.contactUsUrl = contactUs;
			A8DataDic.rulesUrl = rules;
			A8DataDic.prizesLink = prizesUrl;
			A8DataDic.termsUrl = termsUrl;
			A8DataDic.privacyUrl = privacyUrl;
			A8DataDic.scheduleUrl = scheduleUrl;
			A8DataDic.gameScheduleUrl = gameSchedule;
			
			A8DataDic.videoUrl = responseFromServer.assets.get(ResendEmailTask$RequestFromServerTask.decryptString(""));
			A8DataDic.scratcherShareAddAmount = scratchShareAdd;
			A8DataDic.facebookShareMsg = responseFromServer.facebookShareMsg;
			A8DataDic.twitterShareMsg = responseFromServer.twitterShareMsg;
			
			//Save the app disabled message
			A8DataDic.appDisabledTitle = responseFromServer.appAlertMessage.title;
			A8DataDic.appDisabledMessage = responseFromServer.appAlertMessage.body;
			A8DataDic.appDisabledButtonText = responseFromServer.appAlertMessage.buttonText;
			A8DataDic.mobiDownloadUrl = responseFromServer.appAlertMessage.upgradeLinkAndroid;
			
			A8DataDic.winnersListUrl = responseFromServer.winnersListUrl;
			A8DataDic.mobiiChatUrl = responseFromServer.mobiiChatUrl;
			A8DataDic.entertainmentUrl = responseFromServer.entertainmentUrl;
			A8DataDic.mobiiMallUrl = responseFromServer.mobiiMallUrl;
			
			//Save email verification timeout
			A8DataDic.emailVerificationTimeout = responseFromServer.emailVerificationTimeout;
			
			// Touchcatch value data and last update date
			A8DataDic.values = (ArrayList)responseFromServer.touchCatch.touchValues; 
			A8DataDic.lastUpdated = responseFromServer.touchCatch.lastUpdated;
			
			// Mobii feed data
			A8DataDic.mobiiFeedTimeStamp = responseFromServer.mobiiFeed.lastUpdated;
			A8DataDic.mobiiFeedUrl = mobiiFeedUrl;
			
		} 
		
		try {
			// Besides the stored settings, the status carries values that are not written to
			// A8DataDic, such as autoModeDuration, touchLimitPerDay, appDisabled, the feed
			// entries, triggerTTL and namespaceId.
			return endTask(new ServerPathStatus(this, responseFromServer.requestFromServer, error, message, apiUrl, mediaUrl,
					responseFromServer.autoModeDuration, responseFromServer.touchCatch, contactUs, rules, prizesUrl,
					termsUrl, privacyUrl, scheduleUrl, responseFromServer.touchLimitPerDay, responseFromServer.scratcherShareAddAmount
					, responseFromServer.facebookShareMsg, responseFromServer.twitterShareMsg, responseFromServer.isDailyScratchersEnabled(), 
					responseFromServer.appDisabled, (ArrayList)responseFromServer.mobiiFeed.feedData, 
					isCNNSyn, responseFromServer.triggerTTL, responseFromServer.namespaceId));
			
		} catch (InvocationTargetException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		}
		
		// Reached only when the final endTask throws a reflective exception, which has already
		// been logged.
		return null;
	}

}
