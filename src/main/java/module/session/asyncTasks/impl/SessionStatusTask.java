/*
 * Polls the session status endpoint, copies the reply into the shared static fields of A8DataDic,
 * and then reports a SessionStatusUpdateStatus through endTask. The address is the first
 * parameter's base URL plus apiURL, and the request goes through
 * SessionManager.connectRESTAPIGson. Transport and parse failures end the task with a fixed error
 * code and empty fields. After a reply without a server error, the touch values, their timestamp
 * and the share amount are replaced only when the server's touchCatch is newer, and the current
 * index is also recomputed if the user is logged in. The message image, text and timestamp are
 * copied on every such reply.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import me.actv8.core.impl.CoreLibrary;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.SessionObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class SessionStatusTask extends SessionManager.NetworkAsyncTask {

    public SessionStatusTask(Context context) {
        super(context);
    }

    private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

    @Override
    protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
        Thread.currentThread().setName(getClass().getSimpleName());

        // No parameters means no base URL, so the task ends through the no-argument endTask.
        if (params.length == 0) {
            try {
                return endTask();
            } catch (InvocationTargetException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
            }
        }

        // Stored in the inherited param field so the base task sees the current request.
        param = params[0];
        final String apiAddress = param.getUrl() + apiURL;
        SessionObjectRequest sessionStatus = null;

        try {
            try {
                sessionStatus = (SessionObjectRequest) SessionManager.connectRESTAPIGson(mContext, apiAddress, param.getDatas(),
                        SessionObjectRequest.class.getName());
            } catch (JsonSyntaxException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null, 0, 0, 0, null));
            } catch (JsonIOException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null, 0, 0, 0, null));
            } catch (ClassNotFoundException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null, 0, 0, 0, null));
            } catch (ConnectTimeoutException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null, 0, 0, 0, null));
            } catch (UnknownHostException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, null, null, 0, 0, 0, null));
            } catch (IOException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null, 0, 0, 0, null));
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

        // An error code of 0 means the server reported no error; any other code stops the task
        // before A8DataDic is touched.
        SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(sessionStatus.error, sessionStatus.errorMessage);

        // Stop on a server error
        if (error.errorCode != 0) {
            try {
                return endTask(new SessionInterface.SessionStatusUpdateStatus(this, sessionStatus.requestFromServer, error, null, null, 0, 0,
                        0, null));
            } catch (InvocationTargetException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                CLog.e(getClass().getName(), Log.getStackTraceString(e));
            }
        }

        /*
         * Check if the server has more recent data
		 */
        if (A8DataDic.lastUpdated < sessionStatus.touchCatch.lastUpdated) {

            // The raw cast stores a reference to the reply's own list in the shared
            // A8DataDic.values.
            A8DataDic.values = (ArrayList) sessionStatus.touchCatch.touchValues;
            A8DataDic.lastUpdated = sessionStatus.touchCatch.lastUpdated;

            // The index is the number of catches already used today, wrapped over the list size,
            // and is recomputed only for a logged-in user. A limit of 10 with 3 left and 4 values
            // gives floorMod(7, 4) = 3. floorMod keeps the result non-negative, so a limit of 2
            // with 5 left gives floorMod(-3, 4) = 1. The empty check avoids floorMod by zero,
            // which throws ArithmeticException.
            if (CoreLibrary.getInstance().isUserLogged())
                A8DataDic.index = A8DataDic.values.isEmpty() ? 0 : Math.floorMod(sessionStatus.touchLimitPerDay - sessionStatus.daily_catch_left,
                        A8DataDic.values.size());

            A8DataDic.scratcherShareAddAmount = sessionStatus.scratcherShareAddAmount;
        }

        // These fields are copied outside the lastUpdated check, so the message fields follow
        // every reply without a server error.
        A8DataDic.mobiiMessageImage = sessionStatus.mobiiMessage.image;
        A8DataDic.mobiiMessageNotifcation = sessionStatus.mobiiMessage.message;
        A8DataDic.mobiiMessageTimeStamp = sessionStatus.mobiiMessage.timestamp;

        try {
            // The status returns the same message fields, plus the catches left, the trigger TTL
            // and the namespace id taken straight from the reply.
            return endTask(new SessionInterface.SessionStatusUpdateStatus(this, sessionStatus.requestFromServer, error,
                    sessionStatus.mobiiMessage.image, sessionStatus.mobiiMessage.message,
                    sessionStatus.mobiiMessage.timestamp, sessionStatus.daily_catch_left, sessionStatus.triggerTTL,
                    sessionStatus.namespaceId));
        } catch (InvocationTargetException e) {
            CLog.e(getClass().getName(), Log.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            CLog.e(getClass().getName(), Log.getStackTraceString(e));
        }
        return null;
    }
}
