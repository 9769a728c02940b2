/*
 * Runs one mtop request off the main thread and delivers the outcome through MTopCallback on the
 * thread that built the task. execute hands the task to ExecutorCenter, run performs a blocking
 * request and posts the response or an exception marker to handler, and handleMessage converts the
 * data or maps the failure to an MTopError. Tasks with a callback stay in the static taskList from
 * construction until their message is handled, so emptyTasks can cancel the pending tasks tied to
 * a given Context.
 */
package com.telnenor.aladdin.app.network.mtoptask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class MTopTask implements Runnable {
    private IMTOPDataObject request;
    private Context context;
    private MTopCallback callback;
    private Class outDataClass;

    public MTopTask(Context context, IMTOPDataObject request, Class outDataClass, MTopCallback callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        this.outDataClass = outDataClass;
        // Only tasks with a callback are tracked, since a task without one has nothing to cancel.
        if (callback != null) {
            addTaskToList();
        }
    }

    /**
     * A null request never starts, so its callback never fires.
     */
    public void execute() {
        if (request != null) {
            ExecutorCenter.execute(this);
        }
    }

    /**
     * The request keeps running; clearing callback makes handleMessage return early when the
     * result arrives.
     */
    public void cancel() {
        handler.removeCallbacks(this);
        callback = null;
    }

    private static List<MTopTask> taskList = new ArrayList<>();

    /**
     * 执行mtop请求
     *
     * @param context      上下文对象
     * @param request      mtop请求对象
     * @param outDataClass mtop响应对象的data类型
     * @param callback     回调接口
     */
    public static void startTask(Context context, IMTOPDataObject request, Class outDataClass, MTopCallback callback) {
        new MTopTask(context, request, outDataClass, callback).execute();
    }

    /**
     * 清空某个指定上下文下的mtop请求
     *
     * @param context 上下文对象
     */
    public static void emptyTasks(Context context) {
        emptyTaskFromList(context);
    }


    /**
     * Only empties the list; tasks already running still deliver their callbacks.
     */
    public static void emptyAllTasks() {
        taskList.clear();
    }

    // 同步请求
    private MtopResponse mtopRequest() {
        // syncRequest blocks the calling thread, so this runs on an executor thread, not the main
        // thread.
        MtopResponse response = Mtop.instance(context.getApplicationContext())
                .build(request,
                        AladdinApplication.getTtid())
                .addListener(null)
                .syncRequest();
        return response;
    }

    private final static short RETURN_SUCCESS = 0;
    private final static short RETURN_EXCEPTION = 1;

    @Override
    public void run() {
        try {
            MtopResponse mtopResponse = mtopRequest();
            Message msg = handler.obtainMessage(RETURN_SUCCESS, mtopResponse);
            handler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = handler.obtainMessage(RETURN_EXCEPTION);
            handler.sendMessage(msg);
        }

    }

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread constructing the
     * task; that thread must have one, and all callbacks run on it.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the callback check, so even a cancelled task leaves the list once its
            // result arrives.
            removeTaskFromList();
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case RETURN_EXCEPTION:
                    MTopError mTopError = new MTopError(MTopError.NETWORK_ERROR);
                    mTopError.setMsg(context.getString(R.string.network_error));
                    callback.onFailed(mTopError);
                    break;
                case RETURN_SUCCESS:
                    MtopResponse response = (MtopResponse) msg.obj;
                    // On API success the body is read into MTopResponseData, then passed on as an
                    // outDataClass instance or, with no class given, as the raw data JSONObject.
                    if (response != null && response.isApiSuccess()) {

                        try {
                            // If conversion or a callback throws, the exception is printed and
                            // reported through onFailed.
                            MTopResponseData obj = (MTopResponseData) MtopConvert.mtopResponseToOutputDO(response, MTopResponseData.class);
                            // A null conversion result is reported as success with null data.
                            if (obj == null) {
                                callback.onSuccess(null);
                                return;
                            }
                            if (outDataClass != null) {
                                callback.onSuccess(JSON.toJavaObject(obj.getDataJson(), outDataClass));
                            } else {
                                callback.onSuccess(obj.getDataJson());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MTopError error = new MTopError();
                            error.setCode(MTopError.SYSTOM_ERROR);
                            error.setMsg(context.getString(R.string.request_fail_and_retry));
                            callback.onFailed(error);
                        }

                    } else {
                        MTopError error = new MTopError();
                        // Failures are classified in order: session invalid, then network, then
                        // the system group, else OTHER_ERROR; a null response falls through to the
                        // last branch with the generic retry message.
                        if (response != null && response.isSessionInvalid()) {
                            error.setCode(MTopError.SESSION_INVALID);
                            error.setMsg(context.getString(R.string.login_expire));
                        } else if (response != null && response.isNetworkError()) {
                            error.setCode(MTopError.NETWORK_ERROR);
                            error.setMsg(context.getString(R.string.network_error));
                        } else if (response != null && (response.isSystemError()
                                || response.isExpiredRequest()
                                || response.is41XResult()
                                || response.isApiLockedResult()
                                || response.isMtopSdkError())) {
                            error.setCode(MTopError.SYSTOM_ERROR);
                            error.setMsg(context.getString(R.string.request_fail_and_retry));
                        } else {
                            error.setCode(MTopError.OTHER_ERROR);
                            // For business errors the server's retMsg is passed on as is.
                            error.setMsg(response == null ? context.getString(R.string.request_fail_and_retry) : response.getRetMsg());
                        }
                        callback.onFailed(error);

                    }

                    break;
                default:
                    break;
            }

        }
    };

    // 添加到集合中，以便按上下文取消请求
    private void addTaskToList() {
        taskList.add(this);
    }

    private void removeTaskFromList() {
        taskList.remove(this);
    }

    // 移除某个上下文的所有mtop请求
    private static void emptyTaskFromList(Context context) {
        // Context is matched by identity; after a removal i is decremented so the task shifted
        // into slot i is not skipped.
        for (int i = 0; i < taskList.size(); i++) {
            MTopTask mTopTask = taskList.get(i);
            if (mTopTask == null)
                continue;
            Context mTopTaskContext = mTopTask.context;
            if (mTopTaskContext == context) {
                mTopTask.cancel();
                taskList.remove(mTopTask);
                i--;
            }
        }
    }

}
