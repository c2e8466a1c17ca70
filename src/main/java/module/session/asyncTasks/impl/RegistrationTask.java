/*
 * Performs the registration request off the main thread and reports the result as a
 * SessionInterface.RegistrationStatus. The first request parameter supplies the base URL and the
 * payload; this task's path is appended, and SessionManager.connectRESTAPIGson returns a parsed
 * UserRegistrationObjectRequest. Parse, lookup and network exceptions each map to a fixed
 * ErrorCode with no key. A nonzero server error code produces a status without a key. A zero code
 * produces a status carrying the response's new-user secret key.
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
import module.session.objects.UserRegistrationObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class RegistrationTask extends SessionManager.NetworkAsyncTask
{
	public RegistrationTask(final Context context)
	{
		super(context);
	}

	/**
	 * Path suffix computed once per instance and joined to the base URL by plain string
	 * concatenation.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... requests)
	{
		// Names the background thread after the class, for example "RegistrationTask", so logs
		// identify the running task.
		Thread.currentThread().setName(getClass().getSimpleName());
		// An empty argument array means no request, so the parameterless endTask ends the task.
		if(requests.length == 0)
		{
			try
			{
				return endTask();
			}
			catch(InvocationTargetException e)
			{
				// The reflection exceptions declared by endTask are logged and not rethrown.
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
			catch(IllegalAccessException e)
			{
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// Only requests[0] is sent; it is stored in the inherited param field.
		param = requests[0];

		String url = param.getUrl() + apiURL;

		UserRegistrationObjectRequest registrationRequest = null;
		try
		{
			// The response class is named by a String, so the result must be cast to
			// UserRegistrationObjectRequest.
			registrationRequest = (UserRegistrationObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UserRegistrationObjectRequest.class.getName());
		}
		catch(JsonSyntaxException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				// Failure statuses always carry false for the server-request flag and null for the
				// key; only the ErrorCode differs between branches.
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null));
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
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null));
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
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				// ClassNotFoundException from connectRESTAPIGson is treated as a response that
				// does not fit the expected type.
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null));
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
			// This branch and the UnknownHostException branch precede the IOException branch
			// because both types are IOException subclasses; moving them after it would not
			// compile.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null));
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
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null));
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
			// Remaining I/O failures map to ERRORACCESSSERVER.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.RegistrationStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null));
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
			// If connectRESTAPIGson throws a reflection exception, the method returns null without
			// producing any status.
			e.printStackTrace();
			return null;
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		}

		// Builds the result code from the server's error and message fields; zero is the only
		// value treated as success.
		SessionInterface.ErrorCode errorCode = new SessionInterface.ErrorCode(registrationRequest.error, registrationRequest.errorMessage);
		if(errorCode.errorCode != 0)
		{
			try
			{
				// The server reported an error, so the status keeps the server-request flag but
				// has no key.
				return endTask(new SessionInterface.RegistrationStatus(this, registrationRequest.requestFromServer, errorCode, null));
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

		// The secret key is read from the response's newUserSecKey field only after the error
		// check has passed.
		String secr_key = registrationRequest.newUserSecKey;

		try
		{
			return endTask(new SessionInterface.RegistrationStatus(this, registrationRequest.requestFromServer, errorCode, secr_key));
		}
		catch(InvocationTargetException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		catch(IllegalAccessException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		// Reached only if the final endTask call throws.
		return null;
	}
}
