/*
 * Sends a reset-daily-scratchers request on a background task and turns the outcome into a
 * ResetDailyScratchersStatus that it hands to endTask. The constructor fixes the endpoint suffix.
 * doInBackground appends that suffix to the base URL from the first request parameter, posts the
 * parameter's data through SessionManager.connectRESTAPIGson, and maps each kind of failure to its
 * own error code. On a parsed reply, the server's error code and message travel with the dailies
 * count, the daily catch and the scratcher flag. No server error stops this task early.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;

import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.ResetDailyScratchersRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class ResetDailyScratchersTask extends SessionManager.NetworkAsyncTask {

	/**
	 * A type of 0 takes the first branch and any other value takes the second; the chosen suffix
	 * stays in apiURL for every later run of this instance.
	 */
	public ResetDailyScratchersTask(Context context, int type) {
		super(context);
		if(type==0){
			apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
		}else{
			apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
		}

	}
	
	private String apiURL;

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(getClass().getSimpleName());
		// With no parameters there is no base URL or payload to send, so the task ends through the
		// no-argument endTask.
		if (params.length == 0) {
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// param is inherited from NetworkAsyncTask, so storing the request here makes it visible
		// to that base class.
		param = params[0];
		// The full address is the parameter's base URL followed by the suffix fixed in the
		// constructor.
		final String apiAddress = param.getUrl() + apiURL;
		ResetDailyScratchersRequest resetDailiesObject = null;
		try {
			try {
				resetDailiesObject = (ResetDailyScratchersRequest) SessionManager.connectRESTAPIGson(mContext, apiAddress, param.getDatas(),
						ResetDailyScratchersRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, 0, 0, false));
			} catch (JsonIOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, 0, 0, false));
			} catch (ClassNotFoundException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, 0, 0, false));
			} catch (ConnectTimeoutException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, 0, 0, false));
			} catch (UnknownHostException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, 0, 0, false));
			} catch (IOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, 0, 0, false));
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		// The status error is built from the reply's own error fields; the other tasks in this
		// package treat a code of 0 as no server error.
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(resetDailiesObject.error, resetDailiesObject.errorMessage);

		try {
			// The server's error goes into the status unchanged, so a caller must check it to tell
			// a failed reset from a successful one.
			return endTask(new SessionInterface.ResetDailyScratchersStatus(this, false, error, resetDailiesObject.getDailiesNumber(), resetDailiesObject.getDaily_catch(), resetDailiesObject.isScratcher_added()));
		} catch (InvocationTargetException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		return null;
	}
}
