/*
 * Builds the task-list, creative-collect and shop-follow requests and sends them to the mtop
 * gateway. The list query goes through MTopTask, so it can be cancelled and its result arrives as
 * a TaskResponseData through MTopCallback. The two collect calls send asynchronously through Mtop
 * to the caller's MtopFinishListener and are not tracked by MTopTask.
 */
package com.telnenor.aladdin.app.network;

import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskResponseData;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuCpataskSearchRequest;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuUserCollectCreativeRequest;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuUserFocusShopRequest;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class TaskNet {

    /**
     * Runs on ExecutorCenter; cancelling the returned MTopTask stops the callback from being
     * invoked.
     */
    public static MTopTask requestTaskList(Context context, String sdkPvid, int page, int pageSize, String utdid, MTopCallback callback) {
        MtopAladdinAbuCpataskSearchRequest param = new MtopAladdinAbuCpataskSearchRequest();
        param.setPage(page);
        param.setPageSize(pageSize);
        param.setSdkPvid(sdkPvid);
        param.setRefpid("REFPID_PLACEHOLDER");

        param.setUtdid(utdid);
        param.setSubpid("SUBPID_PLACEHOLDER");

        MTopTask mTopTask = new MTopTask(context, param, TaskResponseData.class, callback);
        mTopTask.execute();

        return mTopTask;
    }


    /**
     * Creative and task ids are strings parsed to long, so a null or non-numeric id throws
     * NumberFormatException before anything is sent; getCreativeCover() must be non-null.
     */
    public static void requestFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserCollectCreativeRequest param = new MtopAladdinAbuUserCollectCreativeRequest();
        param.setSdkPvid(sdkPvid);

        param.setCreativeId(Long.parseLong(task.getCreativeCover().getAdvCreativeId()));
        param.setStatus(status);
        param.setCpaTaskId(Long.parseLong(task.getCpaTaskId()));
        // seref is optional and is set only when non-empty.
        if (!TextUtils.isEmpty(task.getSeref())) {
            param.setSeref(task.getSeref());
        }

        Mtop.instance(context.getApplicationContext())
                .build(param,
                        AladdinApplication.getTtid())
                .addListener(mtopFinishListener)
                .asyncRequest();
    }

    /**
     * sellerId is set only when the task has a shop cover with a non-empty seller id; the task id
     * is always parsed.
     */
    public static void requestShopFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserFocusShopRequest param = new MtopAladdinAbuUserFocusShopRequest();
        param.setSdkPvid(sdkPvid);
        param.setTaskId(Long.parseLong(task.getCpaTaskId()));
        if (task.getShopCover() != null && !TextUtils.isEmpty(task.getShopCover().getSellerId()))
            param.setSellerId(Long.parseLong(task.getShopCover().getSellerId()));
        param.setStatus(status);
        if (!TextUtils.isEmpty(task.getSeref())) {
            param.setSeref(task.getSeref());
        }

        Mtop.instance(context.getApplicationContext())
                .build(param,
                        AladdinApplication.getTtid())
                .addListener(mtopFinishListener)
                .asyncRequest();
    }


}
