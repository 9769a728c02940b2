/*
 * Runs a check for an app update through one shared instance. setRun starts a daemon thread that
 * fetches an UpdateResult, stores an outcome code in need and posts a message to the handler;
 * handleMessage then either hands the result to UpdateModule or shows a toast. The fields need,
 * updating, isAuto and updateURL are shared between the worker thread and the handler's thread. An
 * Activity must be set through getInstance or setContext before a result arrives, because
 * handleMessage reads the weak reference without a null check on it.
 */
package com.telnenor.aladdin.app.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.update.data.UpdateResult;
import com.telnenor.aladdin.app.update.request.UpdateRequestModule;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.lang.ref.WeakReference;

public class Update implements Handler.Callback, Runnable {
    public String message;
    public String updateURL;
    private static final int UPDATEAPI = 0;

    public static final String UPDATECODE_SUCCEED = "1";
    public static final String UPDATECODE_FAIL = "0";
    public static final String UPDATECODE_NOUPDATE = "2";
    public static final String UPDATECODE_PARAMETER_ERROR = "3";
    public static final String UPDATECODE_TTID_ERROR = "4";
    public static final String UPDATECODE_NETWORK_ERROR = "-1";
    public static final int UPDATECODE_ERROR_URL = -10;
    private static final int UPDATECODE_MSG_NETWORK_ERROR = -1;

    private Thread updateThread = null;

    /**
     * Holds the outcome as one of the String codes above, compared with equals in handleMessage;
     * it starts as the fail code.
     */
    private String need = UPDATECODE_FAIL;
    public Handler handler;
    /**
     * True means a silent automatic check; false means a manual check, where no-update, error and
     * network results also produce toasts.
     */
    private boolean isAuto = true;
    /**
     * Stops a second worker thread from starting while a check is in flight; it is cleared when
     * the result message is handled, and in run when the result is null.
     */
    private boolean updating = false;
    private static Update update = null;
    private WeakReference<Activity> weakReferenceActivity;
    private UpdateResult updateResult;

    protected Update() {
        // A Handler built this way binds to the Looper of the constructing thread, so the first
        // getInstance call must happen on a thread with a Looper, and handleMessage runs there.
        handler = new Handler(this);
    }

    public void setAuto(boolean isAuto) {
        this.isAuto = isAuto;

    }

    public static synchronized Update getInstance(Activity context) {
        if (update == null) {
            update = new Update();
        }
        // Each call replaces the stored Activity, so the most recent caller is the one that
        // receives the update flow, and the weak reference does not keep it alive.
        update.weakReferenceActivity = new WeakReference<Activity>(context);
        return update;
    }

    @Override
    public void run() {
        // This blocking request runs on the worker thread, never on the handler's thread.
        updateResult = UpdateRequestModule.getUpdateResult(AladdinApplication.getInstance());
        // A null result still posts the message, so the handler can report the failure on a manual
        // check.
        if(updateResult == null){
            updating = false;
            need = UPDATECODE_FAIL;
            Message mg = new Message();
            mg.what = UPDATEAPI;
            mg.obj = updateResult;
            handler.sendMessage(mg);
        }else {
            if (updateResult.isHasAvailableUpdate()) { // 检查到有更新
                updateURL = updateResult.getUrl();
                need = UPDATECODE_SUCCEED;
            } else {
                need = UPDATECODE_NOUPDATE;
            }

            Message mg = new Message();
            mg.what = UPDATEAPI;
            mg.obj = updateResult;
            handler.sendMessage(mg);
        }
    }

    /**
     * The toast uses the application context, so it can show even after the Activity is gone.
     */
    private void showErrorMessage(String info) {
        if (update != null) {
            Toast toast = Toast.makeText(AladdinApplication.getInstance(), info, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.show();
        }
    }

    /**
     * Synchronized so that two callers cannot both see updating as false and each start a thread.
     */
    public synchronized void setRun() {
        Context AppContext = AladdinApplication.getInstance().getApplicationContext();
        if (updating) {
            //正在执行升级
            if (!isAuto) {
                showErrorMessage(AppContext.getResources().getString(R.string.notice_already_start));
            }
        } else {
            updating = true;
            //执行升级
            if (NetWorkUtil.isNetworkAvailable(AppContext)) {
                // check for updates on a background daemon thread
                updateThread = new Thread(this);
                updateThread.setDaemon(true);
                updateThread.start();
            } else {
                //网络错误
                need = UPDATECODE_NETWORK_ERROR;
                Message mg = new Message();
                mg.what = UPDATECODE_MSG_NETWORK_ERROR;
                handler.sendMessage(mg);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Context context = AladdinApplication.getInstance().getApplicationContext();
        Activity contextMain = weakReferenceActivity.get();
        updating = false;
        if (msg.what == UPDATEAPI) {
            if (need.equals(UPDATECODE_SUCCEED)) { //执行升级->弹出是否升级的dialog
                // Only http or https URLs, as judged by URLUtil.isNetworkUrl, go on to the update
                // dialog.
                if(!URLUtil.isNetworkUrl(updateURL)){
                    showErrorMessage("错误的URL");
                }else {
                    UpdateModule updateModule = new UpdateModule(contextMain);
                    updateModule.doNeedUpdateFlow(contextMain, (UpdateResult) msg.obj);
                }
            } else if (!isAuto) { //手动升级出错的错误提示
                if (need.equals(UPDATECODE_NOUPDATE)) {
                    TBS.Adv.ctrlClicked(CT.Button, "检测新版本");
                    showErrorMessage(context.getResources().getString(R.string.notice_noupdate));
                } else if (need.equals(UPDATECODE_PARAMETER_ERROR) || need.equals(UPDATECODE_TTID_ERROR) || need.equals(UPDATECODE_FAIL)) {//参数错误
                    showErrorMessage(context.getResources().getString(R.string.notice_errorupdate));
                }
            }

            // This resets after an update-API or network-error result, so a manual setAuto(false)
            // affects just that one check.
            isAuto = true;

        } else if (msg.what == UPDATECODE_MSG_NETWORK_ERROR) {
            if (!isAuto) {
                showErrorMessage(context.getResources().getString(R.string.notice_networkerror));
            }
            isAuto = true;
        }else if(msg.what == UPDATECODE_ERROR_URL){
            if (!isAuto) {
                showErrorMessage("错误的url");
            }
        }

        // Returning false means the Handler's own handleMessage is called as well.
        return false;
    }

    public void setContext(Activity context) {
        weakReferenceActivity = new WeakReference<Activity>(context);
    }
}
