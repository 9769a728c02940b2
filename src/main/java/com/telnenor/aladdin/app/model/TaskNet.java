/*
 * Builds three kinds of request: a paged task search, collecting a task's creative, and following
 * a task's shop. Each is sent asynchronously through the `Mtop` instance of the application
 * context, with the TTID from `AppUtils`. Results reach the caller's `MtopFinishListener`, and the
 * class itself holds no state.
 */
package com.telnenor.aladdin.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.network.request.MtopAladdinAbuCpataskSearchRequest;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuUserCollectCreativeRequest;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuUserFocusShopRequest;
import com.telnenor.aladdin.app.utils.AppUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class TaskNet {

    /**
     * `page` and `pageSize` pass through unchanged, while refpid is always the same fixed string.
     */
    public static void requestTaskList(Context context, String sdkPvid, int page, int pageSize, String utdid, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuCpataskSearchRequest request = new MtopAladdinAbuCpataskSearchRequest();
        request.setPage(page);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);
        request.setRefpid("mm_00000000_0000000_00000000");
        request.setUtdid(utdid);

        // The application context is used for both the `Mtop` instance lookup and the TTID,
        // whatever context the caller passes.
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext())).addListener(listener).asyncRequest();
    }

    /**
     * The creative id and task id are strings on `Task`, parsed with `Long.parseLong`. A null or
     * non-numeric id throws before anything is sent, and the creative cover must be non-null.
     * `status` passes through as given, and seref is set only when non-empty.
     */
    public static void requestFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuUserCollectCreativeRequest favorateRequest = new MtopAladdinAbuUserCollectCreativeRequest();

        favorateRequest.setSdkPvid(sdkPvid);
        favorateRequest.setCreativeId(Long.parseLong(task.getCreativeCover().getAdvCreativeId()));
        favorateRequest.setStatus(status);
        favorateRequest.setCpaTaskId(Long.parseLong(task.getCpaTaskId()));
        if (!TextUtils.isEmpty(task.getSeref())){
            favorateRequest.setSeref(task.getSeref());
        }
        Mtop.instance(context.getApplicationContext()).build(favorateRequest, AppUtils.getTTID(context.getApplicationContext())).addListener(listener).asyncRequest();
    }

    /**
     * The task id is required and must be numeric. The seller id is optional: it is set only when
     * a shop cover exists and its seller id is non-empty, for example "12345" becomes 12345L.
     */
    public static void requestShopFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuUserFocusShopRequest request = new MtopAladdinAbuUserFocusShopRequest();

        request.setSdkPvid(sdkPvid);
        request.setTaskId(Long.parseLong(task.getCpaTaskId()));
        if (task.getShopCover() != null && !TextUtils.isEmpty(task.getShopCover().getSellerId())) {
            request.setSellerId(Long.parseLong(task.getShopCover().getSellerId()));
        }
        request.setStatus(status);

        if (!TextUtils.isEmpty(task.getSeref())){
            request.setSeref(task.getSeref());
        }

        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext())).addListener(listener).asyncRequest();
    }
}
