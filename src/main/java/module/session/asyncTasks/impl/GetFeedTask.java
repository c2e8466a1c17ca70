/*
 * Requests a feed from the server in the background and returns its items and last-updated time as
 * a MobiiFeedStatus. doInBackground takes the first request param, appends this task's endpoint
 * path to its base URL and lets connectRESTAPIGson parse the reply into a MobiiFeedObjectRequest.
 * Each parse or network exception ends the task with a status carrying a matching ErrorCode, no
 * items and a timestamp of 0. A nonzero server error code is logged and returned the same way,
 * keeping the reply's requestFromServer flag. Otherwise the feed data and its lastUpdated value go
 * into the status.
 */
package module.session.asyncTasks.impl;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.MobiiFeedObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class GetFeedTask extends SessionManager.NetworkAsyncTask {
    /**
     * Endpoint path appended to the base URL from the request param.
     */
    private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
    private static final String TAG = GetFeedTask.class.getSimpleName();

    public GetFeedTask(Context context) {
        super(context);
    }

    @Override
    protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
        Thread.currentThread().setName(getClass().getSimpleName());

        // With no params there is no URL to call, so the task ends through endTask() without a
        // status object.
        if(params.length == 0)
            try {
                return endTask();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

		param = params[0];
		String url = param.getUrl() + apiURL;

        MobiiFeedObjectRequest getFeedObject = null;

        try
		{
			try
			{			
				// The reply class is passed by name and the result is cast back to it. The
				// subclasses ConnectTimeoutException and UnknownHostException are caught before
				// IOException, so timeouts and unresolved hosts get their own error codes.
				getFeedObject = (MobiiFeedObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), MobiiFeedObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, 0L));
			}catch(JsonIOException e)
			{
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, 0L));
			}catch(ClassNotFoundException e)
			{
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, 0L));
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, 0L));
			}catch(UnknownHostException e)
			{
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null, 0L));
			} catch (IOException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.MobiiFeedStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, 0L));
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
		
		// A nonzero code from the reply's error field means the server rejected the request.
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(getFeedObject.error, getFeedObject.errorMessage);
		if(error.errorCode != 0)
		{
            // The server's error message is logged before the failure status is built.
            CLog.e(TAG, ResendEmailTask$RequestFromServerTask.decryptString("") + error.errorMsg);
			try {
				return endTask(new SessionInterface.MobiiFeedStatus(this, getFeedObject.requestFromServer, error, null, 0L));
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		try {
			// feedData is cast to a raw ArrayList to fit the status constructor, and lastUpdated
			// is passed through unchanged.
			return endTask(new SessionInterface.MobiiFeedStatus(this, getFeedObject.requestFromServer, error, 
					(ArrayList)getFeedObject.mobiiFeed.feedData, getFeedObject.mobiiFeed.lastUpdated));
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Reached only when endTask throws a reflection exception.
		return null;
    }
}
