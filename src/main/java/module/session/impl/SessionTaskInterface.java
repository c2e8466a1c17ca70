/*
 * Defines a base AsyncTask for network requests that carries one request parameter and offers a
 * blocking way to read the result. Callers set the parameter before execution. getSync waits on
 * AsyncTask.get, logs the stack trace of an interruption or execution failure through CLog, and
 * rethrows the same exception so the caller still sees it.
 */
package module.session.impl;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.ExecutionException;

import me.actv8.core.util.CLog;

import module.session.SessionAsyncTaskInterface;
import module.session.SessionInterface;

public interface SessionTaskInterface
{
	abstract class AbstractNetworkAsyncTask
		extends AsyncTask<SessionInterface.NetworkRequestParam, Integer, SessionInterface.NetworkRequestStatus>
		implements SessionAsyncTaskInterface
	{
		/**
		 * Stays null until setParam is called; getParam returns whatever was last set.
		 */
		protected SessionInterface.NetworkRequestParam param = null;

		@Override
		public SessionInterface.NetworkRequestParam getParam()
		{
			return (this.param);
		}

		public void setParam(SessionInterface.NetworkRequestParam param)
		{
			this.param = param;
		}

		@Override
		public Object getSync() throws ExecutionException, InterruptedException {
            try {
                return get();
            } catch (InterruptedException e) {
                CLog.e("SessionTaskInterface getSync Trace (a):", Log.getStackTraceString(e));
                throw e;
            } catch (ExecutionException e) {
                CLog.e("SessionTaskInterface getSync Trace (b):", Log.getStackTraceString(e));
                throw e;
            }
        }
	}
}
