/*
 * Sends a request built from the first NetworkRequestParam to the URL formed by its base plus
 * apiURL, and reports the result as a SessionInterface.PushTokenStatus. The reply is parsed as a
 * plain RestObjectRequest, so the status carries only the flag and an ErrorCode, with no extra
 * payload. Each network or parsing failure gets a fixed ErrorCode and a false flag. A parsed reply
 * is checked for a non-zero error code, and both branches give endTask the same status. endTask's
 * return value is what doInBackground returns.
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

/**
 * Sends the push token to the server.
 */
public class pushTokenTask extends SessionManager.NetworkAsyncTask {

    public pushTokenTask(Context context){
        super(context);
    }


    /**
     * Computed once per instance by ResendEmailTask$RequestFromServerTask.decryptString and
     * appended to each request's base URL.
     */
    private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");


    @Override
    protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {

        // Gives the worker thread this class's simple name, so its log lines and thread dumps can
        // be identified.
        Thread.currentThread().setName(this.getClass().getSimpleName());

        // With no param there is nothing to send, so the task ends straight away through endTask()
        // without a status.
        if(params.length == 0){
            try {
                return endTask();
            } catch (InvocationTargetException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            } catch (IllegalAccessException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            }
        }

        // Only the first param is used; it is stored in the inherited param field.
        param = params[0];
        // Plain concatenation, so the base URL must end exactly where apiURL should follow.
        String url = param.getUrl() + apiURL;
        RestObjectRequest result = null;
        try {
            try {
                // Unlike the other tasks, no cast appears here; the result is assigned straight to
                // RestObjectRequest from the class name passed in.
                result = SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), RestObjectRequest.class.getName());
            } catch (JsonSyntaxException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                // JsonSyntaxException covers a reply that is not valid JSON for RestObjectRequest,
                // which is reported as ERROR_MALFORMJSON.
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON)));
            }catch (com.google.gson.JsonIOException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM)));
            } catch (ClassNotFoundException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON)));
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT)));
            } catch (UnknownHostException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET)));
            } catch (IOException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.PushTokenStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER)));
            }
        } catch (InvocationTargetException e) {
            // Reached when endTask fails inside an inner catch, or when connectRESTAPIGson throws
            // this; the caller receives null.
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        // Combines the reply's error value and message; errorCode is compared against 0 on the
        // next line.
        SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(result.error, result.errorMessage);
        // A non-zero errorCode, for example 5, takes this branch; 0 skips it and reaches the call
        // below, which builds an identical status.
        if(error.errorCode != 0){
            try {
                return (endTask(new SessionInterface.PushTokenStatus(this, result.requestFromServer, error)));
            } catch (InvocationTargetException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            } catch (IllegalAccessException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            }
        }
        try {
            return (endTask(new SessionInterface.PushTokenStatus(this, result.requestFromServer, error)));
        } catch (InvocationTargetException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
        } catch (IllegalAccessException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
        }
        // Reached only when endTask throws on the final status.
        return null;
    }
}
