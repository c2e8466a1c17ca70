/*
 * Sends the first parameter's data to the server at its base URL plus a decoded path, using
 * SessionManager.connectRESTAPIGson. The parsed response, or the kind of failure, becomes an
 * EmailValidationStatus that is passed to endTask. Each connect or parse failure yields a status
 * with false and its own ErrorCode, and failures thrown by endTask are logged.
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
import module.session.objects.RestObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class ResendEmailTask extends SessionManager.NetworkAsyncTask {
	private static final String TAG = ResendEmailTask.class.getSimpleName();
	
	/**
	 * Decoded for each instance when it is constructed, so the result depends on the call stack at
	 * that moment (see decryptString).
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	
	public ResendEmailTask(Context context) {
		super(context);
	}

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		// With no parameters, the task ends at once through endTask().
		if (params.length == 0) {
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}
		
		// Kept in the inherited param field; the request URL is the parameter's base URL followed
		// by apiURL.
		param = params[0];
		String requestURL = param.getUrl() + apiURL;
		RestObjectRequest responseObject = null;
		SessionInterface.ErrorCode errorCode = null;
		
		try {
			try {
				// The response is deserialized into RestObjectRequest, passed by class name.
				responseObject = SessionManager.connectRESTAPIGson(mContext, requestURL, 
						param.getDatas(), RestObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERROR_MALFORMJSON));
			} catch (JsonIOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERRORJSONSTREAM));
			} catch (ClassNotFoundException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON));
			} catch (ConnectTimeoutException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT));
			} catch (UnknownHostException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERROR_NO_INTERNET));
			} catch (IOException e) {
				// Catches any other I/O failure; ConnectTimeoutException and UnknownHostException
				// are IOException subclasses, so their catches must come first to get their own
				// error codes.
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.EmailValidationStatus(this, false,
						SessionInterface.ErrorCode.ERRORACCESSSERVER));
			}
		} catch (InvocationTargetException e1) {
			// Reflection failures from the connect call end the task without a status.
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}
		
		// The server's numeric error and message become the ErrorCode; a nonzero code is returned
		// together with the server's requestFromServer flag.
		errorCode = new SessionInterface.ErrorCode(responseObject.error, responseObject.errorMessage);
		if (errorCode.errorCode != 0) {
			try {
				return endTask(new SessionInterface.EmailValidationStatus(this, responseObject.requestFromServer,
						errorCode));
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}
		
		// Reached for a zero error code, or when the endTask call in the nonzero branch threw.
		try {
			return endTask(new SessionInterface.EmailValidationStatus(this, responseObject.requestFromServer,
					errorCode));
		} catch (InvocationTargetException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		// Reached only when the endTask call above threw.
		return null;
	}
}
