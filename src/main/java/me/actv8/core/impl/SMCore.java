package me.actv8.core.impl;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.actv8.core.util.CLog;

import module.session.SessionInterface;
import module.session.impl.SessionManager;

final class SMCore {

    private static final String TAG = SMCore.class.getSimpleName();

    private static String TAG(){
        return TAG + StringDecryptor.decrypt("")
                + Thread.currentThread().getStackTrace()[3].getLineNumber();
    }
    private LinkedBlockingDeque<SMState> taskList ;
    private SessionInterface<?> lisAndExecu;
    private SMWorkerTask mainTask = null;
    private HashMap<SessionInterface.NetworkTaskType,Integer> errorCount;

    protected SMCore() {
        CLog.i(TAG(), StringDecryptor.decrypt(""));
        taskList = new LinkedBlockingDeque<>();
        errorCount = new HashMap<>();
    }

    protected void increaseErrorCount(SessionInterface.NetworkTaskType task){
        if(errorCount.containsKey(task)){
            Integer value = errorCount.get(task);
            errorCount.put(task, value +1);
        }else{
            CLog.v(TAG(), StringDecryptor.decrypt("")
                        +task.name());
            errorCount.put(task, 1);
        }
    }

    protected void resetErrorCount(SessionInterface.NetworkTaskType task){
        errorCount.put(task,0);
    }

    protected int getErrorCount (SessionInterface.NetworkTaskType task){
        Integer value = 0;
        if(errorCount.containsKey(task)){
            value = errorCount.get(task);
        }
        return value;
    }

    protected void init(SessionInterface<?> session) {
        this.lisAndExecu = session;
    }

    protected void shutdown(){
        this.stop();
    }

    static private Executor taskExecutor = Executors.newFixedThreadPool(1);


    protected void start(){
        this.stop();
        mainTask = new SMWorkerTask();
        mainTask.executeOnExecutor(taskExecutor,new SMState[0]);

    }

    protected void stop(){
        if(mainTask!=null) {
            mainTask.cancel(true);
        }
        mainTask = null;
    }

    protected synchronized void addState(SMState state){
        taskList.offer(state);
    }

    protected static class SMState {
        private SessionInterface.NetworkStatusCallback listener;
        private SessionInterface.NetworkTaskType taskType;
        private SessionInterface.NetworkRequestParam param;
        public SMState(SessionInterface.NetworkStatusCallback listener,SessionInterface.NetworkTaskType taskType,SessionInterface.NetworkRequestParam param)
        {
            this.listener = listener;
            this.taskType = taskType;
            this.param = param;
        }
    }

    protected long lastRequestFromServer = 0;
    protected static int smTaskCounter =0;

    private class SMWorkerTask extends AsyncTask<SMState,Integer,Void> {

        String myName;

        @Override
        protected Void doInBackground(SMState... params) {
            myName = this.getClass().getSimpleName() + StringDecryptor.decrypt("") + smTaskCounter;
            Thread.currentThread().setName(myName);
            smTaskCounter++;
            while(!isCancelled()){
                SessionManager.NetworkAsyncTask aTask = null;
                try {
                    if(taskList!=null){
                        SMState state = taskList.take();
                        if(isCancelled()){
                            // stopped as the state came: it waits, first in line, for the next start
                            taskList.offerFirst(state);
                            break;
                        }
                        if(state==null || state.listener == null){
                            this.cancel(false);
                            break;
                        }
                        if(lisAndExecu != null){
                            switch (state.taskType){
                                case CATCHTASK:
                                    SessionInterface.CatchItemCallback catListener = (SessionInterface.CatchItemCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.getCatchItem(
                                            catListener,
                                            state.param
                                    );
                                    break;
                                case GETWALLETTASK:
                                    SessionInterface.GetWalletCallback getWalletListener = (SessionInterface.GetWalletCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.getWallet(
                                            getWalletListener,
                                            state.param
                                    );
                                    break;
                                case LOGINTASK:
                                    SessionInterface.LoginStatusCallback loginlistener = (SessionInterface.LoginStatusCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.login(
                                            loginlistener,
                                            state.param
                                    );
                                    break;
                                case NEWUSERTASK:
                                    SessionInterface.NewUserStatusCallback newUserListener = (SessionInterface.NewUserStatusCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.newUser(newUserListener);

                                    break;
                                case REGISTERTASK:
                                    SessionInterface.RegistrationStatusCallback formListener = (SessionInterface.RegistrationStatusCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.registration(formListener,state.param);
                                    break;
                                case SAVETOWALLETTASK:
                                    SessionInterface.SaveToWalletCallback saveListener = (SessionInterface.SaveToWalletCallback) state.listener;
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.saveToWallet(
                                            saveListener,
                                            state.param
                                    );
                                    break;
                                case CATCHIMPRESSION:
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.catchImpression(
                                            (SessionInterface.CatchImpressionCallBack) state.listener,
                                            state.param
                                    );
                                    break;
                                case REQUESTFROMSERVER:
                                    long time = System.currentTimeMillis();
                                    if(time - lastRequestFromServer > 2000){
                                        lastRequestFromServer = time;
                                        aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.requestFromServer(
                                                (SessionInterface.RequestFromServerCallBack) state.listener
                                        );
                                    }
                                    break;
                                case APPLOAD:
                                    aTask = (SessionManager.NetworkAsyncTask) lisAndExecu.getServerPath(
                                            (SessionInterface.GetServerPathStatusCallback) state.listener,
                                            state.param
                                    );

                                    break;
                                default:
                                    break;
                            }
                            if(aTask != null){
                                try {
                                    SessionInterface.NetworkRequestStatus resStatus = aTask.get(1000, TimeUnit.MILLISECONDS);
                                    CLog.v(TAG(), state.taskType.toString() + StringDecryptor.decrypt("")
                                            +  resStatus.getErrorCode().errorCode);
                                } catch (TimeoutException e) {
                                    CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                                }
                            }
                            continue;
                        }
                    }
                    // without a queue or a session the worker stops
                    break;
                } catch (InterruptedException e) {
                    CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                }catch (ExecutionException e){
                    CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                }catch (Exception e){
                    CLog.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }
    }
}
