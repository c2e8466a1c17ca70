/*
 * Performs a login request in the task's background step. The first parameter's data goes to its
 * base URL plus a fixed path, and Gson parses the reply into a UserLoginObjectRequest, which is
 * turned into a LoginStatus for endTask. Failures carry a null token and key, zero daily counters,
 * a null PIN, false flags and an empty final string. On success the token, secret key, daily reset
 * time, catches left, account PIN and new-registration flag are copied from the reply.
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
import module.session.objects.UserLoginObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class LoginTask extends SessionManager.NetworkAsyncTask {

	public LoginTask(Context context) {
		super(context);
	}

	/**
	 * Tag for the warning logged when the task runs without parameters.
	 */
	private static final String TAG = LoginTask.class.getSimpleName();
	/**
	 * Path suffix, appended to the base URL of the login request.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		if(params.length==0)
		{
			// Warns before ending early, because a call with no parameters has nothing to send.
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
		UserLoginObjectRequest response = null;
		String logged_User = null;
		String api_key = null;
		// Each exception raised while contacting the server or parsing the reply maps to its own
		// ErrorCode; ConnectTimeoutException must precede IOException because it is a subclass of
		// it.
		try {
			try {
				response = (UserLoginObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UserLoginObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null, 0, 0, null, false, false, ""));
			} catch (JsonIOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null, 0, 0, null, false, false, ""));
			} catch (ClassNotFoundException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null, 0, 0, null, false, false, ""));
			} catch (ConnectTimeoutException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null, 0, 0, null, false, false, ""));
			} catch (IOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.LoginStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null, 0, 0, null, false, false, ""));
			}
		} catch (InvocationTargetException e1) {
			// Reached when endTask fails reflectively in a handler above, leaving the caller with
			// no status.
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}

		//PROCESS STATUS - STATUS
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(response.error,response.errorMessage);
		// On a nonzero server code the reply's token and key are not read, so a failed login
		// reports null credentials.
		if(error.errorCode!=0)//Error
		{
			try {
				return endTask(new SessionInterface.LoginStatus(this,response.requestFromServer,error,null, null, 0, 0, null, false, false, ""));
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			}
		}
		// Credentials are taken from the reply only after the error check has passed.
		logged_User = response.userToken;
		api_key = response.userSecrKey;
		try {
			// The tenth argument is always false and the last always an empty string in this task;
			// the remaining values come straight from the reply.
			return endTask(new SessionInterface.LoginStatus(this,response.requestFromServer,error,logged_User, api_key, response.daily_reset_time, response.daily_catch_left, response.userAccountPIN, response.newUserRegistration, false, ""));
		}catch (InvocationTargetException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} catch (IllegalAccessException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		}
		return null;
	}

}
