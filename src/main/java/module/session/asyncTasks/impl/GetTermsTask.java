/*
 * Fetches the terms and conditions in the background. The request goes to the caller's base URL
 * plus a fixed endpoint, and the reply is parsed into a GetTermsObjectRequest. Transport and parse
 * failures end the task with a failed GetTermsStatus and no payload, and so does a non-zero server
 * code. When the code is 0, the whole parsed object is returned inside the status.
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
import module.session.SessionInterface.GetTermsStatus;
import module.session.SessionInterface.NetworkRequestParam;
import module.session.SessionInterface.NetworkRequestStatus;
import module.session.impl.SessionManager;
import module.session.impl.SessionManager.NetworkAsyncTask;
import module.session.objects.GetTermsObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Task to get the TNC from the Server
 */
public class GetTermsTask extends NetworkAsyncTask {
	/**
	 * Endpoint path appended to the base URL that the caller supplies in the request parameter.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	
	public GetTermsTask(Context context) {
		super(context);
	}

	@Override
	protected NetworkRequestStatus doInBackground(NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		
		GetTermsObjectRequest termsObj = null;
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
		
		// Plain string concatenation with no separator inserted, so the base URL and the suffix
		// must already join correctly.
		String requestString = param.getUrl() + this.apiURL;
		try {
			try {
				termsObj = (GetTermsObjectRequest) SessionManager.connectRESTAPIGson(mContext, requestString, param.getDatas(),GetTermsObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				//The JSON syntax has errors
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				// The last argument is null in every failure status because no terms object was
				// parsed.
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERROR_MALFORMJSON, null));
			} catch (JsonIOException e) {
				//The JSON stream is closed.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERRORJSONSTREAM, null));
			}catch (ClassNotFoundException e) {
				//The response object could not be created.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERROR_INCOMPATIBLEJSON, null));
			} catch (ConnectTimeoutException e) {
				// Server connection Timeout
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERROR_SERVERTIMEOUT, null));
			} catch ( UnknownHostException e) {
				//No internet connection
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERROR_NO_INTERNET, null));
			} catch (IOException e) {
				//Error accessing server.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new GetTermsStatus(this, false,
						ErrorCode.ERRORACCESSSERVER, null));
			}
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}
		
		// additional check
		ErrorCode error = new ErrorCode(termsObj.error, termsObj.errorMessage);
		// On a server error the parsed object is dropped and only the requestFromServer flag and
		// the error are reported.
		if (0 != error.errorCode) {
			// server error
			try {
				return endTask(new GetTermsStatus(this, termsObj.requestFromServer, error, null));
				
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		}
		
		try {
			// At this point the error code is 0, or the error branch's endTask threw. The full
			// response object is passed on so the caller can read the terms from it.
			return endTask(new GetTermsStatus(this, termsObj.requestFromServer, error,
					termsObj));
			
		} catch (InvocationTargetException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
		}
		
		// Reached only if the final endTask throws a reflective exception.
		return null;
	}

}
