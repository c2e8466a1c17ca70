/*
 * Fetches a user's wallet in the task's background step. The first request parameter's data is
 * sent to that parameter's base URL plus a fixed path, and Gson parses the reply into a
 * GetWalletObjectRequest. The reply becomes a WalletUpdateStatus passed to endTask. Each transport
 * or parsing failure maps to its own ErrorCode, a nonzero server error ends the task with that
 * error, and on success the shared static touch values in A8DataDic may be refreshed before the
 * user's wallet of the requested type is updated and reported with the daily counters and flags
 * from the reply.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.GetWalletObjectRequest;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

public class GetWalletTask extends SessionManager.NetworkAsyncTask {

	/**
	 * Cast to SessionManager in doInBackground to add location data to the outgoing pairs, so it
	 * must be that type; its user is logged out on server error 9003.
	 */
	SessionInterface<Context> session;
	private String apiURL;

	public GetWalletTask(Context context, SessionInterface<Context> session) 
	{
		super(context);
		// Path suffix appended to the base URL of every request this task sends.
		apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
		this.session = session;
	}

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		// Names the worker thread after the task class so log lines can be traced to it.
		Thread.currentThread().setName(this.getClass().getSimpleName());
		// Called with no parameters, the task ends through the no-argument endTask without
		// building a wallet status.
		if(params.length==0)
		{
			try {
				return endTask();
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} 
		}
		// Only the first parameter is used; it is kept in the inherited param field and later cast
		// to WalletRequestParam, so callers must pass that type.
		param = params[0];
		String url = param.getUrl() + apiURL;
		GetWalletObjectRequest response = null;
		String logged_User = null;
		String api_key = null;
		((SessionManager)session).assignLocationPostData(param.getDatas());
		try {
			// Every failure to reach the server or read its reply ends the task with
			// requestFromServer false, a matching ErrorCode and empty wallet fields;
			// ConnectTimeoutException is an IOException subclass, so its handler must stay ahead
			// of the IOException one.
			try {
				response = (GetWalletObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), GetWalletObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.WalletUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null, null, 0, 0, false, false, false));
			} catch (JsonIOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.WalletUpdateStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null, null, 0, 0, false, false, false));
			} catch (ClassNotFoundException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.WalletUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null, null, 0, 0, false, false, false));
			} catch (ConnectTimeoutException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.WalletUpdateStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null, null, 0, 0, false, false, false));
			} catch (IOException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.WalletUpdateStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null, null, 0, 0, false, false, false));
			}
		} catch (InvocationTargetException e1) {
			// Reached when endTask fails reflectively inside one of the handlers above; no status
			// is produced and null is returned.
			e1.printStackTrace();
			return null;
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}

		//PROCESS STATUS - STATUS
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(response.error,response.errorMessage);
		// A nonzero code means the server rejected the request, so no wallet data is applied.
		if(error.errorCode!=0)//Error
		{
			// Error code 9003 also logs out the session user before the failure is reported.
			if(error.errorCode == 9003)
			{
				session.getSessionUser().logout();
			}
			try {
				return endTask(new SessionInterface.WalletUpdateStatus(this,response.requestFromServer,error,null, null,null, 0, 0, false, false, false));
			}catch (InvocationTargetException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} catch (IllegalAccessException e1) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			} 
		}

		//PROCESS DATA - take the touch catch values when the server has newer ones
		if(A8DataDic.lastUpdated < response.touchCatch.lastUpdated)
		{
			// Server values replace the local ones only when its timestamp is strictly newer, so
			// equal timestamps keep the current list and index.
			A8DataDic.values = (ArrayList) response.touchCatch.touchValues;
			// The index is the day's used catches wrapped to the list size: limit 5 with 2 left
			// gives 3 mod 4 = 3 for four values, and limit 5 with 7 left gives floorMod(-2, 4) =
			// 2. An empty list gives 0, which avoids floorMod's division by zero.
			A8DataDic.index = A8DataDic.values.isEmpty() ? 0 : Math.floorMod(response.touchLimitPerDay-response.getDaily_catch_left(), A8DataDic.values.size());
			// Records the applied timestamp so the same server data is not applied again.
			A8DataDic.lastUpdated = response.touchCatch.lastUpdated;
		}

		//WALLET
		String walletType = ResendEmailTask$RequestFromServerTask.decryptString("");
		for(NameValuePair nValuePair: param.getDatas())
		{
			if(ResendEmailTask$RequestFromServerTask.decryptString("").equals(nValuePair.getName()))
			{
				walletType = nValuePair.getValue();
				// Stops at the first match, so a later pair with the same name is ignored.
				break;
			}
		}

		SessionManager.WalletRequestParam wParam = (SessionManager.WalletRequestParam) param;
		
		try {
			// adapt converts the reply's offers for this wallet type into DigitalOfferXT objects
			// for the user, and updateWallet applies them. Any exception here is reported as
			// ERRORGENERIC.
			wParam.user.getDigitalWallet(walletType).updateWallet(response.adapt(walletType, wParam.user, DigitalOfferXT.class));
		} catch (Exception e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
			try {
				return endTask(new SessionInterface.WalletUpdateStatus(this,response.requestFromServer, SessionInterface.ErrorCode.ERRORGENERIC, null, null, null, 0, 0, false, false, false));
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		try {
			// Success status: logged_User and api_key are still null here, and the wallet is read
			// back from the user after the update together with the reply's reset time, catches
			// left and three flags.
			return endTask(new SessionInterface.WalletUpdateStatus(this,response.requestFromServer,error,logged_User, api_key, wParam.user.getDigitalWallet(walletType), response.getDaily_reset_time(), response.getDaily_catch_left(), response.isScratcherShareEnabled(), response.isUserPrivacyOptOut(), response.isDailyScratchersEnabled()));
		}catch (InvocationTargetException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} catch (IllegalAccessException e1) {
			CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
		} 
		return null;
	}


}
