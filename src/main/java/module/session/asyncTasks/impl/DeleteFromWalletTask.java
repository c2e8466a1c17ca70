/*
 * Sends a wallet-delete request on a background thread and reports the result as a
 * DeleteFromWalletStatus through endTask. The request goes to the base URL of the first parameter
 * plus a fixed endpoint suffix, along with that parameter's name-value data. Each network or JSON
 * failure maps to its own ErrorCode with requestFromServer false. A parsed
 * WalletDeleteObjectRequest yields a status with its own error number, message and
 * requestFromServer flag.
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
import module.session.objects.WalletDeleteObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class DeleteFromWalletTask extends SessionManager.NetworkAsyncTask{
	
	public DeleteFromWalletTask(Context mContext) {
		super(mContext);
	}
	
	/**
	 * Endpoint suffix, set by the instance initializer at construction and so ready before
	 * doInBackground appends it.
	 */
	private String apiURL = null;
	{
		apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	}
	
	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		// Names the thread after the task class so this worker can be identified in logs and
		// traces.
		Thread.currentThread().setName(this.getClass().getSimpleName());
		
		// With no parameters the task ends through the no-argument endTask; an exception from that
		// call is only logged.
		if (params.length == 0)
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		
		param = params[0];
				String urlParam = param.getUrl() + apiURL;
				
				WalletDeleteObjectRequest walletDeleObject = null;
				// The outer catches turn reflection errors from connectRESTAPIGson or endTask into
				// a null result. The inner catches are ordered so UnknownHostException and
				// ConnectTimeoutException match before their superclass IOException, giving
				// ERROR_NO_INTERNET and ERROR_SERVERTIMEOUT instead of ERRORACCESSSERVER.
				try{
				try{
				// The response class is passed by name and the result is cast to that type; a
				// ClassNotFoundException from the call is reported as ERROR_INCOMPATIBLEJSON.
				walletDeleObject = (WalletDeleteObjectRequest)SessionManager.connectRESTAPIGson(mContext, urlParam, 
						param.getDatas(), WalletDeleteObjectRequest.class.getName());
				
				}catch(JsonSyntaxException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON));
				}catch(JsonIOException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM));
				}catch(ClassNotFoundException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON));
				}catch(ConnectTimeoutException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT));
				}catch(UnknownHostException ex3){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(ex3));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET));
				}catch(IOException ex3){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(ex3));
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER));
				}
				}catch (InvocationTargetException e) {
					e.printStackTrace();
					return null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return null;
				}
				
				// The status error uses the server's own number and message instead of a local
				// code.
				SessionInterface.ErrorCode errcode = new SessionInterface.ErrorCode(walletDeleObject.error, walletDeleObject.errorMessage);
				
				// A nonzero and a zero error produce the same status; the branch only matters in
				// that an endTask failure here falls through to the final attempt.
				if (errcode.errorCode != 0) {
					try {
						return endTask(new SessionInterface.DeleteFromWalletStatus(this, walletDeleObject.requestFromServer, errcode));
					} catch (InvocationTargetException e) {
						CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
					} catch (IllegalAccessException e) {
						CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
					}
				}
				
				try {
					return endTask(new SessionInterface.DeleteFromWalletStatus(this, walletDeleObject.requestFromServer, errcode));
				} catch (InvocationTargetException e) {
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				} catch (IllegalAccessException e) {
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				}
		return null;
	}
}
