/*
 * Fetches the user's profile in the background. It calls the caller's base URL plus a fixed
 * endpoint and parses the reply into a GetProfileObjectRequest. Network and parse exceptions end
 * the task with a failed GetUserProfileStatus and no details. Otherwise the server's error code
 * and allUserDetails are passed on together. There is no separate branch for a non-zero code, so
 * the caller must check the error in the status.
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

import module.session.SessionInterface.ErrorCode;
import module.session.SessionInterface.GetUserProfileStatus;
import module.session.SessionInterface.NetworkRequestParam;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.impl.SessionManager;
import module.session.impl.SessionManager.NetworkAsyncTask;
import module.session.objects.GetProfileObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Task to retrieve the user profile from the Server
 */
public class GetUserProfileTask extends NetworkAsyncTask {
	/**
	 * Profile endpoint path, appended to the base URL taken from the request parameter.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	
	public GetUserProfileTask(Context context) {
		super(context);
	}

	@Override
	protected NetworkRequestStatus doInBackground(NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		GetProfileObjectRequest responseFromServer = null;
		if (params.length==0) {
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		}
		
		param = params[0];
		
		// The base URL comes from the first parameter and the endpoint is appended directly, with
		// no separator added.
		String requestString = param.getUrl() + this.apiURL;
		
		try {
			try {
				// The parameter's data payload is sent as the request body data. The response
				// class is named as a string, and failure to resolve it is caught below.
				responseFromServer = (GetProfileObjectRequest) SessionManager.connectRESTAPIGson(mContext, requestString, param.getDatas(),GetProfileObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				//The JSON syntax has errors
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERROR_MALFORMJSON, null));
			} catch (JsonIOException e) {
				//The JSON stream is closed.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERRORJSONSTREAM, null));
			} catch (ClassNotFoundException e) {
				//The response object could not be created.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERROR_INCOMPATIBLEJSON, null));
			} catch (ConnectTimeoutException e) {
				// Server connection Timeout
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERROR_SERVERTIMEOUT, null));
			} catch ( UnknownHostException e) {
				//No internet connection
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERROR_NO_INTERNET, null));
			} catch (IOException e) {
				//Error accessing server.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetUserProfileStatus(this, false,
						ErrorCode.ERRORACCESSSERVER, null));
			}
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}
		
		// The server's code and message are wrapped as-is. Even a non-zero code still flows into
		// the status below together with whatever details were parsed.
		ErrorCode error = new ErrorCode(responseFromServer.error, responseFromServer.errorMessage);
		
		try {
			// allUserDetails is forwarded regardless of the error code, so it may be empty or
			// absent when the server reported an error.
			return endTask(new GetUserProfileStatus(this, responseFromServer.requestFromServer, error,
					responseFromServer.allUserDetails));
			
		} catch (InvocationTargetException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		}
		// Reached only when endTask throws a reflective exception, which has already been logged.
		return null;
	}

}
