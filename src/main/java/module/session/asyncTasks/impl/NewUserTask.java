/*
 * Runs the new-user network call on a background thread and turns its outcome into a
 * SessionInterface.NewUserStatus. doInBackground takes the first request parameter, appends this
 * task's path to its base URL, and passes the URL and the parameter's data to
 * SessionManager.connectRESTAPIGson, which yields a UserNewObjectRequest. Each failure type maps
 * to one ErrorCode constant, and the inherited endTask turns the status into the task result. If
 * the server reports an error, the status has no udid or secret key; otherwise it carries both
 * from the response.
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
import module.session.objects.UserNewObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class NewUserTask extends SessionManager.NetworkAsyncTask
{
	public NewUserTask(final Context context)
	{
		super(context);
	}

	/**
	 * Path suffix computed once per instance; doInBackground concatenates it directly after the
	 * request's base URL without inserting a separator.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... requests)
	{
		// Renames the worker thread to the simple class name, for example "NewUserTask", so log
		// lines and thread dumps show which task is running.
		Thread.currentThread().setName(getClass().getSimpleName());
		// With no parameter there is nothing to send, so the task is ended through the
		// argument-less endTask variant.
		if(requests.length == 0)
		{
			try
			{
				return endTask();
			}
			catch(InvocationTargetException e)
			{
				// endTask declares InvocationTargetException and IllegalAccessException; here they
				// are only logged.
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
			catch(IllegalAccessException e)
			{
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// Only the first parameter is used and any further ones are ignored; it is kept in the
		// inherited param field rather than a local.
		param = requests[0];

		String url = param.getUrl() + apiURL;

		UserNewObjectRequest newUserRequest = null;
		try
		{
			// The target type is passed as a class name String, and the returned object is cast to
			// UserNewObjectRequest.
			newUserRequest = (UserNewObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UserNewObjectRequest.class.getName());
		}
		catch(JsonSyntaxException e)
		{
			// Malformed JSON becomes ERROR_MALFORMJSON. Every failure branch below reports false
			// for the server-request flag and null for udid and key.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(JsonIOException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(ClassNotFoundException e)
		{
			// A ClassNotFoundException from connectRESTAPIGson is reported as
			// ERROR_INCOMPATIBLEJSON.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(ConnectTimeoutException e)
		{
			// ConnectTimeoutException and UnknownHostException are both IOException subclasses, so
			// they must be caught before the general IOException branch, or the compiler rejects
			// them as unreachable.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(UnknownHostException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(IOException e)
		{
			// Any I/O failure not matched by the two narrower branches maps to ERRORACCESSSERVER.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.NewUserStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null));
			}
			catch(InvocationTargetException e1)
			{
				e1.printStackTrace();
				return null;
			}
			catch(IllegalAccessException e1)
			{
				e1.printStackTrace();
				return null;
			}
		}
		catch(InvocationTargetException e)
		{
			// Reflection exceptions thrown by connectRESTAPIGson itself end the method with null
			// and do not call endTask.
			e.printStackTrace();
			return null;
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		}

		// Wraps the server's numeric error and message; the check below treats a code of 0 as
		// success.
		SessionInterface.ErrorCode errorCode = new SessionInterface.ErrorCode(newUserRequest.error, newUserRequest.errorMessage);
		if(errorCode.errorCode != 0)
		{
			try
			{
				// A server-side error keeps the response's requestFromServer flag but sends null
				// for both udid and secret key.
				return endTask(new SessionInterface.NewUserStatus(this, newUserRequest.requestFromServer, errorCode, null, null));
			}
			catch(InvocationTargetException e)
			{
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
			catch(IllegalAccessException e)
			{
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// On success the udid and secret key come from the response; errorCode is still passed and
		// holds the zero code.
		String udid = newUserRequest.udid;
		String secr_key = newUserRequest.userSecrKey;

		try
		{
			return endTask(new SessionInterface.NewUserStatus(this, newUserRequest.requestFromServer, errorCode, udid, secr_key));
		}
		catch(InvocationTargetException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		catch(IllegalAccessException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		// Reached only when the final endTask call throws.
		return null;
	}
}
