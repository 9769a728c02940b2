/*
 * Runs one tao password lookup at a time, and starting a new lookup cancels the previous one. The
 * public entry points check the listener and ttid, then start an AsyncTask that runs the
 * configured checkers off the main thread. On a match, the task hands the text to a
 * TaoPasswordGetRequest. The singleton keeps checkTask and remoteRequest, so cancel() can stop
 * whichever stage is still pending.
 */
package com.taobao.taopassword.get;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.taopassword.check.ITPChecker;
import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.init.TaoPasswordInit;
import com.taobao.taopassword.listener.TaoPasswordLifeCircleListener;
import com.taobao.taopassword.request.TaoPasswordRequest;

import java.util.ArrayList;

public class TaoPasswordController {

    /**
     * Network stage of the current lookup; it is set only in onPostExecute and cleared by
     * cancel().
     */
    private TaoPasswordRequest remoteRequest;

    /**
     * Checker stage of the current lookup; each new lookup replaces it.
     */
    private AsyncTask<Void, Void, CheckResult> checkTask;

    /**
     * The holder class is loaded on the first call, which creates the single instance once.
     */
    public static TaoPasswordController instance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static TaoPasswordController instance = new TaoPasswordController();
    }

    private TaoPasswordController(){
    }

    /**
     * Fails early when no global ttid is stored, before the four-argument overload would check the
     * same thing.
     */
    public void getTaoPassword(Context context, TaoPasswordItem item, TaoPasswordLifeCircleListener listener) throws Exception {
        String ttid = TaoPasswordInit.getTTid();
        if(TextUtils.isEmpty(ttid)){
            throw new Exception("miss ttid");
        }
        getTaoPassword(context,item,listener,ttid);
    }

    /**
     * A non-empty ttid argument overwrites the global one in TaoPasswordInit, and an empty one
     * falls back to it. An empty item.text starts nothing, so the listener gets no callback at
     * all.
     */
    public void getTaoPassword(Context context, TaoPasswordItem item, TaoPasswordLifeCircleListener listener, String ttid) throws Exception {
        if(listener == null){
            throw new Exception("listener can not be null!");
        }
        if(TextUtils.isEmpty(ttid)){
            ttid = TaoPasswordInit.getTTid();
            if(TextUtils.isEmpty(ttid)) {
                throw new Exception("ttid is null.");
            }
        } else {
            TaoPasswordInit.setTTid(ttid);
        }
        if(!(TextUtils.isEmpty(item.text))){
            // Cancelling first stops an older task or request from reporting to a listener after
            // the new lookup begins.
            cancel();
            getTaoPassword(context,item.text,listener);
        }
    }

    private void getTaoPassword(final Context context, final String text, final TaoPasswordLifeCircleListener listener){
        if(listener != null) {
            // Read once on the calling thread, so the checkers and onPostExecute see the same
            // setting.
            final boolean isShowSelf = TPGetConfig.getShowSelf();
            checkTask = new AsyncTask<Void, Void, CheckResult>(){
                @Override
                protected void onPreExecute() {
                    listener.onCheckStart();
                }

                @Override
                protected CheckResult doInBackground(Void... params) {
                    ArrayList<ITPChecker> checkers = TPGetConfig.getCheckers();
                    CheckResult cr;
                    // Checkers run in list order and the first one that reports isTaoPassword
                    // wins; null results are skipped, and if none match the result is null.
                    for(int i=0;i<checkers.size();i++){
                        cr = checkers.get(i).check(context,text,isShowSelf);
                        if(cr != null && cr.isTaoPassword) {
                            return cr;
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(CheckResult cr) {
                    // When no checker matched, the listener gets onRequestFinish(null) without
                    // ever receiving onCheckFinish.
                    if(cr == null){
                        listener.onRequestFinish(null);
                    } else {
                        listener.onCheckFinish(cr.tpType);
                        // A password marked as the user's own is dropped unless showing it is
                        // configured; with isSelf true and showSelf false, the listener gets
                        // onRequestFinish(null) and no network call is made.
                        if(cr.isSelf && !isShowSelf){
                            listener.onRequestFinish(null);
                        } else {
                            remoteRequest = new TaoPasswordGetRequest();
                            remoteRequest.request(context,new TaoPasswordGetRequest.RequestContent(text,cr.tpType,cr.isSelf),listener);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * cancel(false) lets a running doInBackground finish, but Android then skips onPostExecute, so
     * no request starts. Cancelling the request also triggers the listener's onRequestCancel.
     */
    public void cancel(){
        if(checkTask != null){
            checkTask.cancel(false);
            checkTask = null;
        }
        if(remoteRequest != null){
            remoteRequest.cancel();
            remoteRequest = null;
        }
    }
}
