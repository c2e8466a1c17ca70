/*
 * Performs a syndicated user log-on request and reports the outcome as a LoginStatus through
 * endTask. doInBackground joins the first parameter's base URL with apiURL and sends the
 * parameter's data through SessionManager.connectRESTAPIGson. Parse, stream, class, timeout and
 * other I/O failures become statuses with fixed error codes, null credentials, zero counters and
 * an empty udid. A reply with a non-zero error code ends the task with that error and the same
 * empty fields. Otherwise the reply's token, secret key, reset time, catches left, PIN,
 * registration flag, initialized flag and udid are passed on.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.SyndicatedUserLoginRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class SyndicatedUserLogOnTask extends SessionManager.NetworkAsyncTask{

	public SyndicatedUserLogOnTask(Context context) {
		super(context);
	}

	/**
	 * Debug TAG.
	 */
	
	private static final String TAG = LoginTask.class.getSimpleName();

	/**
	 * API url connection address.
	 */

	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(getClass().getSimpleName());

		// Without parameters, the task logs a warning and ends through the no-argument endTask.
		if (params.length == 0) {
			CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString(""));
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// Set in the inherited param field so the base task knows the current request.
		param = params[0];
		final String apiAddress = param.getUrl() + apiURL;
		SyndicatedUserLoginRequest userLoginRequest = null;

		try {
			try {
				userLoginRequest = (SyndicatedUserLoginRequest) SessionManager.connectRESTAPIGson(mContext, apiAddress, param.getDatas(), SyndicatedUserLoginRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null, 0L, 0, null, false, false, ""));
			} catch (JsonIOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null, 0L, 0, null, false, false, ""));
			} catch (ClassNotFoundException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null, 0L, 0, null, false, false, ""));
			} catch (ConnectTimeoutException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null, 0L, 0, null, false, false, ""));
			} catch (IOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null, 0L, 0, null, false, false, ""));
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}

		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(userLoginRequest.error, userLoginRequest.errorMessage);

		// Stop on a server error
		if (error.errorCode != 0) {
			try {
				return endTask(new SessionInterface.LoginStatus(this, userLoginRequest.requestFromServer, error, null, null, 0L, 0, null, false, false, ""));
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		String userToken = null;
		String userSecrKey = null;
		boolean initialized = false;
		String udid = "";

		// These values come straight from the reply, so whatever the reply holds, including null,
		// overwrites the local defaults above.
		userToken = userLoginRequest.userToken;
		userSecrKey = userLoginRequest.userSecrKey;
		initialized = userLoginRequest.initialized;
		udid = userLoginRequest.udid;

		try {
			return endTask(new SessionInterface.LoginStatus(this, userLoginRequest.requestFromServer, error, userToken, userSecrKey,
					userLoginRequest.daily_reset_time, userLoginRequest.daily_catch_left, userLoginRequest.userAccountPIN,
					userLoginRequest.newUserRegistration, initialized, udid));
		} catch (InvocationTargetException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		return null;
	}

}
