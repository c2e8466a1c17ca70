/*
 * Fetches a server request in the background and reports it as a
 * SessionInterface.RequestFromServerStatus. The base URL and payload come from the first request
 * parameter. This task's path is appended, and SessionManager.connectRESTAPIGson parses the reply
 * into a RequestFromServerObjectRequest. Exceptions produce a status with a false flag, a null
 * response and a fixed ErrorCode. A parsed reply is not filtered by its error code. The whole
 * response object goes into the status alongside its server-request flag and the wrapped error, so
 * callers read the payload from that object.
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
import module.session.objects.RequestFromServerObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class RequestFromServerTask extends SessionManager.NetworkAsyncTask
{
	public RequestFromServerTask(final Context context)
	{
		super(context);
	}

	/**
	 * Path suffix computed per instance and appended verbatim to the base URL.
	 */
	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... requests)
	{
		// Names the thread "RequestFromServerTask" so log output shows which task produced it.
		Thread.currentThread().setName(getClass().getSimpleName());
		// No parameter means no request; the argument-less endTask ends the task.
		if(requests.length == 0)
		{
			try
			{
				return endTask();
			}
			catch(InvocationTargetException e)
			{
				// endTask's reflection exceptions are only logged.
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
			catch(IllegalAccessException e)
			{
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// Only the first parameter is used; it goes into the inherited param field.
		param = requests[0];

		String url = param.getUrl() + apiURL;

		RequestFromServerObjectRequest requestFromServerRequest = null;
		try
		{
			// The parse target is given by class name, so the result is cast to
			// RequestFromServerObjectRequest.
			requestFromServerRequest = (RequestFromServerObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), RequestFromServerObjectRequest.class.getName());
		}
		catch(JsonSyntaxException e)
		{
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				// In every failure status the third argument, the response object, is null and the
				// flag is false.
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERROR_MALFORMJSON));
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
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERRORJSONSTREAM));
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
			// ClassNotFoundException from connectRESTAPIGson is reported as
			// ERROR_INCOMPATIBLEJSON.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON));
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
			// This branch and the unknown-host branch must stay above the IOException branch
			// because both exceptions extend IOException.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT));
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
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERROR_NO_INTERNET));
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
			// Other I/O failures fall to ERRORACCESSSERVER.
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
			try
			{
				return endTask(new SessionInterface.RequestFromServerStatus(this, false, null, SessionInterface.ErrorCode.ERRORACCESSSERVER));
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
			// Reflection exceptions from connectRESTAPIGson end the method with null instead of a
			// status.
			e.printStackTrace();
			return null;
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		}

		// Wraps the server's code and message; unlike NewUserTask, no branch is taken on a nonzero
		// value.
		SessionInterface.ErrorCode errorCode = new SessionInterface.ErrorCode(requestFromServerRequest.error, requestFromServerRequest.errorMessage);

		try
		{
			// The full parsed response is handed to the status, even when errorCode is nonzero.
			return endTask(new SessionInterface.RequestFromServerStatus(this, requestFromServerRequest.requestFromServer, requestFromServerRequest, errorCode));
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
