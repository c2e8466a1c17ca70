/*
 * Sends a log-action request in the task's background step. The first parameter's data goes to its
 * base URL plus a fixed path, and Gson parses the reply into a LogActionObjectRequest. The outcome
 * is passed to endTask as a LogActionStatus that holds only the from-server flag and an ErrorCode.
 * Each transport or parsing exception maps to its own ErrorCode, and a server error and a success
 * produce the same kind of status, told apart only by the code.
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
import module.session.objects.LogActionObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class LogActionTask extends SessionManager.NetworkAsyncTask {

	public LogActionTask(Context context) {
		super(context);
	}
	/**
	 * Path suffix, appended to the base URL of the request, set when the task is constructed.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		// With no parameters the task ends through the no-argument endTask and sends nothing.
		if(params.length==0)
		{
			try {
				return endTask();
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} 
		}
		// Only the first parameter is used; it is kept in the inherited param field.
		param = params[0];
		String url = param.getUrl() + apiURL;
		LogActionObjectRequest response = null;
		try {
			// Failures before a reply is parsed report requestFromServer false with an ErrorCode
			// matching the exception type.
			try {
				response = (LogActionObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas() , LogActionObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON));
			} catch (JsonIOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM));
			} catch (ClassNotFoundException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON));
			} catch (ConnectTimeoutException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT));
			} catch (UnknownHostException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET));
			}catch (IOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogActionStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER));
			}
		} catch (InvocationTargetException e1) {
			// Reached when endTask fails reflectively in a handler above; the task then yields
			// null instead of a status.
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}

		//PROCESS STATUS - STATUS
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(response.error,response.errorMessage);
		// A server-reported error builds the same status as success; the receiver reads the
		// nonzero code to tell them apart.
		if(error.errorCode!=0)//Error
		{
			try {
				return endTask(new SessionInterface.LogActionStatus(this,response.requestFromServer,error));
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} 
		}
		try {
			// Success path: the error object carries code 0 and the server's message.
			return endTask(new SessionInterface.LogActionStatus(this,response.requestFromServer,error));
		}catch (InvocationTargetException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} catch (IllegalAccessException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} 
		return null;

	}

}
