/*
 * Asks the server to change a user's password and reports the result as a
 * SessionInterface.UserChangePasswordStatus. doInBackground joins the first param's base URL with
 * apiURL, sends that param's data through SessionManager.connectRESTAPIGson, and reads the reply
 * as UserForgotPasswordObjectRequest. Each caught failure maps to a fixed ErrorCode with a false
 * flag and a null display message. A parsed reply supplies its own flag, error and display
 * message. Every status passes through the inherited endTask, and its return value is what the
 * method returns.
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
import module.session.objects.UserForgotPasswordObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class UserChangePasswordTask extends SessionManager.NetworkAsyncTask{

    public UserChangePasswordTask(Context context){
        super(context);
    }


    /**
     * Set once per instance from ResendEmailTask$RequestFromServerTask.decryptString, then
     * appended to each request's base URL.
     */
    private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");


    @Override
    protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {

        // Names the worker thread after this class so that log output and thread dumps show which
        // task is running.
        Thread.currentThread().setName(this.getClass().getSimpleName());

        // With no param there is no URL or payload, so the task ends at once through endTask() and
        // carries no status.
        if(params.length == 0){
            try {
                return endTask();
            } catch (InvocationTargetException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            } catch (IllegalAccessException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
            }
        }

        param = params[0];
        // This is plain concatenation with no separator added, so the base URL must end exactly
        // where apiURL should begin.
        String url = param.getUrl() + apiURL;
        UserForgotPasswordObjectRequest result = null;
        try {
            try {
                // The class name tells connectRESTAPIGson which type to build, and the cast relies
                // on it having built that type.
                result = (UserForgotPasswordObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UserForgotPasswordObjectRequest.class.getName());
            } catch (JsonSyntaxException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null)));
            }catch (com.google.gson.JsonIOException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null)));
            } catch (ClassNotFoundException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null)));
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null)));
            } catch (UnknownHostException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null)));
            } catch (IOException e) {
                // This catch must stay below the timeout and unknown-host catches, because both
                // are IOException subclasses and would otherwise be unreachable.
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserChangePasswordStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null)));
            }
        } catch (InvocationTargetException e) {
            // Reached when endTask throws inside an inner catch, or when connectRESTAPIGson throws
            // this; the caller then gets null.
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(result.error, result.errorMessage);
        try {
            // Every failure path above passes false as the flag; here the flag comes from the
            // reply's requestFromServer.
            return (endTask(new SessionInterface.UserChangePasswordStatus(this, result.requestFromServer, error, result.displayMessage)));
        } catch (InvocationTargetException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
        } catch (IllegalAccessException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e));;
        }
        // Reached only when endTask fails on the final status.
        return null;
    }
}
