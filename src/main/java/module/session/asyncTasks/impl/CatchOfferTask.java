/*
 * Requests an offer from the server on a background thread and turns the reply into a
 * CatchItemStatus for endTask. The URL is the base URL of the first request parameter plus a fixed
 * endpoint suffix. Before the request, one field's value is read from the request data into
 * param_scan, so every status, success or failure, carries it. A parsed GetPromotionObjectRequest
 * is checked for a server error, updates the shared A8DataDic.index, and has its items adapted
 * into DigitalOfferXT offers. The success status carries those offers with the daily reset time,
 * catches left and share flag.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.util.A8DataDic;
import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.GetPromotionObjectRequest;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

public class CatchOfferTask extends SessionManager.NetworkAsyncTask{
	
	public CatchOfferTask(Context mContext) {
		super(mContext);
	}
	
	private String apiURL = null;
	{
		apiURL = ResendEmailTask$RequestFromServerTask.decryptString("");
	}
	
	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		Thread.currentThread().setName(this.getClass().getSimpleName());
		
		if (params.length == 0)
			try {
				return endTask();
			} catch (InvocationTargetException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			} catch (IllegalAccessException e) {
				CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
			}
		
		param = params[0];
			// Stays empty when no request field has the matching name, and every status then
			// carries that empty value.
			String param_scan = "";
				String urlParam = param.getUrl() + apiURL;
				List<NameValuePair> params_tmp = param.getDatas();
				// Takes the value of the first pair whose name matches; the break keeps later
				// pairs with the same name from replacing it.
				for(NameValuePair pair : params_tmp){
					if(pair.getName().equals(ResendEmailTask$RequestFromServerTask.decryptString(""))){
						param_scan = pair.getValue();
						break;
					}
				}
				GetPromotionObjectRequest redeemObject = null;
				
				// Each transport or JSON failure yields a CatchItemStatus with requestFromServer
				// false, no offers, zero counters and sharing off. A reflection error from the
				// call or from endTask returns null instead. IOException is caught last because
				// ConnectTimeoutException and UnknownHostException are its subclasses.
				try{
				try{
				redeemObject = (GetPromotionObjectRequest)SessionManager.connectRESTAPIGson(mContext, urlParam, 
						param.getDatas(), GetPromotionObjectRequest.class.getName());
				
				}catch(JsonSyntaxException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON 
							, null, null, null, 0, 0, false, param_scan));
				}catch(JsonIOException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM
							, null, null, null, 0, 0, false, param_scan));
				}catch(ClassNotFoundException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON
							, null, null, null, 0, 0, false, param_scan));
				}catch(ConnectTimeoutException e1){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e1));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT
							, null, null, null, 0, 0, false, param_scan));
				}catch(UnknownHostException ex3){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(ex3));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERROR_NO_INTERNET
							, null, null, null, 0, 0, false, param_scan));
				}catch(IOException ex3){
					CLog.e(this.getClass().getName(), Log.getStackTraceString(ex3));
					return endTask(new SessionInterface.CatchItemStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER
							, null, null, null, 0, 0, false, param_scan));
				}
				}catch (InvocationTargetException e) {
					e.printStackTrace();
					return null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					return null;
				}
				SessionInterface.ErrorCode errcode = new SessionInterface.ErrorCode(redeemObject.error, redeemObject.errorMessage);
				
				// A server error ends the task without offers; if endTask throws here, execution
				// carries on to the index update and adaptation below.
				if (errcode.errorCode != 0) {
					try {
						return endTask(new SessionInterface.CatchItemStatus(this, redeemObject.requestFromServer, errcode
								, null, null, null, 0, 0, false, param_scan));
					} catch (InvocationTargetException e) {
						CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
					} catch (IllegalAccessException e) {
						CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
					}
				}
				
				// Picks a position in the shared A8DataDic.values list from touchLimitPerDay minus
				// the daily catches left. floorMod keeps the result in 0..size-1 even when the
				// difference is negative. Example: limit 5, 2 left and 3 values gives (5-2) mod 3
				// = 0; with 7 left, floorMod(-2, 3) = 1. An empty list gives 0, because floorMod
				// by zero would throw ArithmeticException.
				A8DataDic.index = A8DataDic.values.isEmpty() ? 0 : Math.floorMod(redeemObject.touchLimitPerDay - redeemObject.getDaily_catch_left(), A8DataDic.values.size());
				
				// Neither value is assigned, so the success status receives both as null.
				String sessionID = null;
				String secr_key = null;
				
				List<DigitalOffer> dOffer = null;
				// Any exception while adapting the response ends the task with ERRORGENERIC and no
				// offers, but the status still carries the response's requestFromServer flag.
				try {
					dOffer = redeemObject.adapt(DigitalOfferXT.class);
				} catch (Exception e) {
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
					
					try {
						return endTask(new SessionInterface.CatchItemStatus(this, redeemObject.requestFromServer, SessionInterface.ErrorCode.ERRORGENERIC
								, null, null, null, 0, 0, false, param_scan));
					} catch (InvocationTargetException e1) {
						e1.printStackTrace();
						return null;
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
						return null;
					}
				}
				
				// The success status carries the server's error code, the adapted offers, the
				// daily reset time, the catches left, the share flag and the value read into
				// param_scan.
				try {
					return endTask(new SessionInterface.CatchItemStatus(this, redeemObject.requestFromServer, errcode
							, sessionID, secr_key, dOffer, redeemObject.getDaily_reset_time(), redeemObject.getDaily_catch_left()
							, redeemObject.isScratcherShareEnabled(), param_scan));
				} catch (InvocationTargetException e) {
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				} catch (IllegalAccessException e) {
					CLog.e(this.getClass().getName(), Log.getStackTraceString(e));
				}
		return null;
	}
}
