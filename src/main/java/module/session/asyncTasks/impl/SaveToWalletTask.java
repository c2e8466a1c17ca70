/*
 * Asks the server to insert an offer into the wallet and reports the result as a
 * SaveToWalletStatus through endTask. doInBackground builds the address from the first parameter's
 * base URL plus apiURL and sends the parameter's data with SessionManager.connectRESTAPIGson.
 * Parse, stream, class, timeout, unknown-host and other I/O failures map to fixed error codes,
 * with no offer. A parsed reply with a non-zero error code ends the task with that error.
 * Otherwise the reply's success flag decides whether allPromotionData is adapted into a
 * DigitalOfferXT and returned with the status.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.WalletInsertObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class SaveToWalletTask extends SessionManager.NetworkAsyncTask {

	public SaveToWalletTask(Context context) {
		super(context);
	}

	/**
	 * API url connection address.
	 */

	private String apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");

	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(getClass().getSimpleName());

		// Without parameters there is nothing to send, so the task ends through the no-argument
		// endTask.
		if (params.length == 0) {
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		// param is the inherited field the base task reads, so it is set before the request is
		// made.
		param = params[0];
		final String apiAddress = param.getUrl() + apiURL;
		WalletInsertObjectRequest getSaveToWalletObjectRequest = null;

		try {
			try {
				getSaveToWalletObjectRequest = (WalletInsertObjectRequest) SessionManager.connectRESTAPIGson(mContext, apiAddress, param.getDatas(),
						WalletInsertObjectRequest.class.getName());
			} catch (JsonSyntaxException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, false, null));
			} catch (JsonIOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, false, null));
			} catch (ClassNotFoundException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, false, null));
			} catch (ConnectTimeoutException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, false, null));
			} catch (UnknownHostException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET, false, null));
			} catch (IOException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
				return endTask(new SessionInterface.SaveToWalletStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, false, null));
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}

		// The reply's error and message form the status error, and every status built after this
		// point also passes on the reply's requestFromServer.
		SessionInterface.ErrorCode error = new SessionInterface.ErrorCode(getSaveToWalletObjectRequest.error, getSaveToWalletObjectRequest.errorMessage);

		// Stop on a server error
		if (error.errorCode != 0) {
			try {
				return endTask(new SessionInterface.SaveToWalletStatus(this, getSaveToWalletObjectRequest.requestFromServer, error, false, null));
			} catch (InvocationTargetException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(getClass().getName(), Log.getStackTraceString(e));
			}
		}

		DigitalOffer offer = null;
		final boolean success = getSaveToWalletObjectRequest.success;
		
		// Logs the reply's success flag after a prefix obtained from decryptString.
		CLog.w(getClass().getSimpleName(), ResendEmailTask$RequestFromServerTask.decryptString("")+ success);

		try {
			// Only a successful reply is adapted into an offer; any exception during adapt or
			// endTask is logged, and control falls through to the status below.
			if (success) {
				offer = getSaveToWalletObjectRequest.allPromotionData.adapt(DigitalOfferXT.class);
				CLog.i(getClass().getSimpleName(), ResendEmailTask$RequestFromServerTask.decryptString("") + offer);
				return endTask(new SessionInterface.SaveToWalletStatus(this, getSaveToWalletObjectRequest.requestFromServer, error, success, offer));
			}
		} catch (Exception e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}

		try {
			// This point is reached when success is false or adapting failed; for example, success
			// true with adapt throwing yields a status with success true and a null offer.
			return endTask(new SessionInterface.SaveToWalletStatus(this, getSaveToWalletObjectRequest.requestFromServer, error, success, null));
		} catch (InvocationTargetException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		} catch (IllegalAccessException e) {
			CLog.e(getClass().getName(), Log.getStackTraceString(e));
		}
		return null;
	}

}
