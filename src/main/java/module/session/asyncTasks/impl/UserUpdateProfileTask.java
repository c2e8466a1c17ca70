/*
 * Sends a profile update to the server and reports the result as a
 * SessionInterface.UserUpdateProfileStatus. doInBackground takes the base URL and data from the
 * first param and appends apiURL. It calls SessionManager.connectRESTAPIGson and parses the reply
 * as UpdateProfileObjectRequest. Failures map to fixed ErrorCodes with the flag and
 * accountDisabled both false. A parsed reply forwards its requestFromServer, error and
 * accountDisabled values. Each status is handed to the inherited endTask, whose return value is
 * returned.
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
import module.session.objects.UpdateProfileObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class UserUpdateProfileTask extends SessionManager.NetworkAsyncTask{

    /**
     * Initialised from ResendEmailTask$RequestFromServerTask.decryptString; this field initialiser
     * runs before the constructor body and yields the endpoint suffix for each request.
     */
    private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

    public UserUpdateProfileTask(Context context){
        super(context);
    }



    @Override
    protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {

        // Renames the running thread to the simple class name, so log lines can be traced to this
        // task.
        Thread.currentThread().setName(this.getClass().getSimpleName());

        // Without params the task ends immediately through endTask() and builds no status.
        if(params.length == 0){
            try {
                return endTask();
            } catch (InvocationTargetException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e)); ;
            } catch (IllegalAccessException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e)); ;
            }
        }

        param = params[0];
        // The suffix is joined directly with no separator, so the base URL has to end where apiURL
        // begins.
        String url = param.getUrl() + apiURL;
        UpdateProfileObjectRequest result = null;
        try {
            try {
                // The class name tells connectRESTAPIGson which type to build; the cast assumes it
                // returns an UpdateProfileObjectRequest.
                result = (UpdateProfileObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), UpdateProfileObjectRequest.class.getName());
            } catch (JsonSyntaxException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                // Failure statuses always pass false for accountDisabled, because no reply was
                // read.
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, false)));
            }catch (JsonIOException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, false)));
            } catch (ClassNotFoundException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, false)));
            } catch (org.apache.http.conn.ConnectTimeoutException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, false)));
            } catch (UnknownHostException e) {
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, false)));
            } catch (IOException e) {
                // This catch comes last because ConnectTimeoutException and UnknownHostException
                // extend IOException and need their own earlier catches.
                CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
                return (endTask(new SessionInterface.UserUpdateProfileStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, false)));
            }
        } catch (InvocationTargetException e) {
            // Hit when endTask throws inside an inner catch, or when connectRESTAPIGson throws
            // this; the task returns null.
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(result.error, result.errorMessage);
        try {
            // On a parsed reply, the server's accountDisabled value reaches the caller alongside
            // its error code.
            return (endTask(new SessionInterface.UserUpdateProfileStatus(this, result.requestFromServer, error, result.accountDisabled)));
        } catch (InvocationTargetException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e)); ;
        } catch (IllegalAccessException e) {
            CLog.e(this.getClass().getName(), Log.getStackTraceString(e)); ;
        }
        // Returned only when endTask fails on the final status.
        return null;
    }
}
