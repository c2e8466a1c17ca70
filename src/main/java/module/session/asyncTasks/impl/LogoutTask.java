/*
 * Sends a logout request in the task's background step. The first parameter's data goes to its
 * base URL plus a fixed path, and Gson parses the reply into a UserLogoutObjectRequest. The result
 * is passed to endTask as a LogoutStatus with the from-server flag, an ErrorCode and two strings.
 * Each transport or parsing exception maps to its own ErrorCode with null strings, a server error
 * also carries null strings, and a success carries the reply's userToken and userSecrKey.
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
import module.session.objects.UserLogoutObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class LogoutTask extends SessionManager.NetworkAsyncTask {

	public LogoutTask(Context context) {
		super(context);
	}


	/**
	 * Path suffix, appended to the base URL of the logout request.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	/**
	 * Tag for the warning logged when the task runs without parameters.
	 */
	private static final String TAG = LogoutTask.class.getSimpleName();

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		if(params.length==0)
		{
			// Warns before ending early, since there is no request to send.
			CLog.w(TAG, ResendEmailTask$RequestFromServerTask.decryptString(""));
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
		UserLogoutObjectRequest response = null;
		String protocol_Version = null;
		String api_key = null;
		try {
			// Failures before a reply is parsed report requestFromServer false, an ErrorCode
			// matching the exception and null strings.
			try {
				response = (UserLogoutObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UserLogoutObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null));
			} catch (JsonIOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null));
			} catch (ClassNotFoundException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null));
			} catch (ConnectTimeoutException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null));
			} catch (UnknownHostException e) {
				// Caught ahead of IOException, which it extends, so a host lookup failure is
				// reported as ERROR_NO_INTERNET.
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null, null));
			} catch (IOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LogoutStatus(this,false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null));
			}
		} catch (InvocationTargetException e1) {
			// Reached when endTask fails reflectively in a handler above; the task then yields
			// null.
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}

		//PROCESS STATUS - STATUS
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(response.error,response.errorMessage);
		// On a nonzero server code the reply's token and key are not read and the status carries
		// nulls.
		if(error.errorCode!=0)//Error
		{
			try {
				return endTask(new SessionInterface.LogoutStatus(this,response.requestFromServer,error,null, null));
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} 
		}
		// The reply's userToken is held in protocol_Version and passed as the status's first
		// string.
		protocol_Version = response.userToken;
		api_key = response.userSecrKey;
		if(error.errorCode==0)
		{
		}
		try {
			// Success status carrying the reply's token and secret key with an error code of 0.
			return endTask(new SessionInterface.LogoutStatus(this,response.requestFromServer,error,protocol_Version, api_key));
		}catch (InvocationTargetException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} catch (IllegalAccessException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		}
		return null;
	}

}
