/*
 * Fetches one page of the user's catch history in the background, parses the JSON reply into a
 * GetCatchHistoryObjectRequest and stores the adapted DigitalOfferXT items in the session user's
 * digital wallet. doInBackground takes the first request param, appends this task's endpoint path
 * to its base URL, lets the SessionManager assign location post data, then calls
 * connectRESTAPIGson. Parse and connection failures each end the task with a CatchHistoryStatus
 * carrying a specific ErrorCode. A nonzero server error is passed back as is. On success the
 * status carries the wallet together with the reply's current offset and item total. The offset
 * given to the constructor decides whether the wallet is replaced or extended.
 */
package module.session.asyncTasks.impl;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import me.actv8.core.classes.impl.DigitalOfferXT;
import me.actv8.core.impl.CoreLibrary;

import module.session.SessionInterface;
import module.session.impl.SessionManager;
import module.session.objects.GetCatchHistoryObjectRequest;

import org.apache.http.conn.ConnectTimeoutException;

public class GetCatchHistoryTask extends SessionManager.NetworkAsyncTask {

	/**
	 * Endpoint path that doInBackground appends to the base URL taken from the request param.
	 */
	private String 					apiURL					=	ResendEmailTask$RequestFromServerTask.decryptString("");
	SessionInterface<Context>		session;
	/**
	 * Paging offset parsed once in the constructor and read only after a successful reply.
	 */
	private int						offset;


	public GetCatchHistoryTask(Context context, SessionInterface<Context> session, String offset) {
		super(context);
		this.session		= session;
		this.offset			= 0;

		// Null, empty or non-numeric strings all leave the offset at 0. For example "20" gives 20,
		// while "abc" throws inside parseInt and is reset to 0.
		if(offset != null && !offset.isEmpty())
			try
			{
				this.offset = Integer.parseInt(offset);
			}
			catch(Exception e)
			{
				this.offset	= 0;
			}
	}

	/**
	 * 
	 * @param params 	The first element holds the server URL and the data to be sent.
	 */
	@Override
	protected SessionInterface.NetworkRequestStatus doInBackground(SessionInterface.NetworkRequestParam... params) {
		// Naming the worker thread after the class makes this task identifiable in logs and thread
		// dumps.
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

		param				= params[0];
		String 							url					= param.getUrl() + apiURL;

		((SessionManager)session).assignLocationPostData(param.getDatas());

		GetCatchHistoryObjectRequest	getHistoryObject	= null;

		try
		{
			try
			{			
				// The reply type is passed by class name and the returned Object is cast to it.
				// ConnectTimeoutException is a subclass of IOException, so it has to be caught
				// first to report a timeout rather than a generic server access error.
				getHistoryObject	= (GetCatchHistoryObjectRequest) SessionManager.connectRESTAPIGson(mContext, url, param.getDatas(), GetCatchHistoryObjectRequest.class.getName() );
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.CatchHistoryStatus(this, false, SessionInterface.ErrorCode.ERROR_MALFORMJSON, null, null, null, null, null, null));	
			}catch(JsonIOException e)
			{
				e.printStackTrace();
				return endTask(new SessionInterface.CatchHistoryStatus(this, false, SessionInterface.ErrorCode.ERRORJSONSTREAM, null, null, null, null, null, null));
			}catch(ClassNotFoundException e)
			{
				e.printStackTrace();
				return endTask(new SessionInterface.CatchHistoryStatus(this, false, SessionInterface.ErrorCode.ERROR_INCOMPATIBLEJSON, null, null, null, null, null, null));
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.CatchHistoryStatus(this, false, SessionInterface.ErrorCode.ERROR_SERVERTIMEOUT, null, null, null, null, null, null));
			} catch (IOException e) {
				e.printStackTrace();
				return endTask(new SessionInterface.CatchHistoryStatus(this, false, SessionInterface.ErrorCode.ERRORACCESSSERVER, null, null, null, null, null, null));
			}
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}

		// Wraps the server's own error fields; a code of 0 is treated as success.
		SessionInterface.ErrorCode	error	=	new SessionInterface.ErrorCode(getHistoryObject.error, getHistoryObject.errorMessage); 
		if(error.errorCode != 0)
		{
			// Error code 9003 also logs out the session user before the failure status is
			// returned.
			if(error.errorCode == 9003)	// TODO change to an actual constant instead of typing number here
			{
				session.getSessionUser().logout();
			}
			try {
				return endTask(new SessionInterface.CatchHistoryStatus(this, getHistoryObject.requestFromServer, error, null, null, null, null, null, null));
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		try 
		{
			// With offset 0 the wallet is reset with the received items,
			// otherwise the received items are appended to the wallet.
			if(offset == 0)
			{
				CoreLibrary.getInstance().getSessionManager().getSessionUser().getDigitalWallet(ResendEmailTask$RequestFromServerTask.decryptString("")).updateWallet(
						getHistoryObject.adapt(ResendEmailTask$RequestFromServerTask.decryptString(""), CoreLibrary.getInstance().getSessionManager().getSessionUser(), 
								DigitalOfferXT.class));	
			}
			else
			{
				CoreLibrary.getInstance().getSessionManager().getSessionUser().getDigitalWallet(ResendEmailTask$RequestFromServerTask.decryptString("")).addItems(
						getHistoryObject.adapt(ResendEmailTask$RequestFromServerTask.decryptString(""), CoreLibrary.getInstance().getSessionManager().getSessionUser(), 
								DigitalOfferXT.class).getWalletList());
			}

			CoreLibrary.getInstance().getSessionManager().getSessionUser().getDigitalWallet(ResendEmailTask$RequestFromServerTask.decryptString("")).updateWallet(
					getHistoryObject.adapt(ResendEmailTask$RequestFromServerTask.decryptString(""), CoreLibrary.getInstance().getSessionManager().getSessionUser(), 
							DigitalOfferXT.class));
		}
		catch (Exception e)
		{
			e.printStackTrace();

			try {
				// Any exception while adapting or storing the items ends the task with
				// ERRORGENERIC, keeping the reply's requestFromServer flag.
				return endTask(new SessionInterface.CatchHistoryStatus(this, getHistoryObject.requestFromServer, SessionInterface.ErrorCode.ERRORGENERIC, 
						null, null, null, null, null, null));
			} catch (InvocationTargetException e2) {
				e2.printStackTrace();
			} catch (IllegalAccessException e2) {
				e2.printStackTrace();
			}
		}

		try {
			// The success status carries the same wallet in two slots, followed by the offset and
			// total item count read from the reply.
			return endTask(new SessionInterface.CatchHistoryStatus(this, getHistoryObject.requestFromServer, error, null, null, 
					CoreLibrary.getInstance().getSessionManager().getSessionUser().getDigitalWallet(ResendEmailTask$RequestFromServerTask.decryptString("")),
					CoreLibrary.getInstance().getSessionManager().getSessionUser().getDigitalWallet(ResendEmailTask$RequestFromServerTask.decryptString("")),
					getHistoryObject.getCurrentOffset(), getHistoryObject.getTotalNumberOfItems()));
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Reached only when endTask throws a reflection exception.
		return null;
	}
}
