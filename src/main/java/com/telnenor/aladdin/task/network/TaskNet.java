/*
 * Builds the Mtop requests for task actions and sends them asynchronously. Each method fills a
 * request model from its arguments and a Task, then builds it with the application context and the
 * TTID from AppUtils, attaches the caller's listener and returns right away. The result reaches
 * the caller only through that listener.
 */
package com.telnenor.aladdin.task.network;

import android.content.Context;
import android.text.TextUtils;

import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.task.model.MtopAladdinAbuCpataskSearchRequest;
import com.telnenor.aladdin.task.model.MtopAladdinAbuUserCollectCreativeRequest;
import com.telnenor.aladdin.task.model.MtopAladdinAbuUserFocusShopRequest;
import com.telnenor.aladdin.task.model.Task;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class TaskNet {

    public static void requestFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserCollectCreativeRequest favorateRequest = new MtopAladdinAbuUserCollectCreativeRequest();
        favorateRequest.setSdkPvid(sdkPvid);
        // The creative id and the cpa task id must be numeric strings: Long.parseLong throws
        // NumberFormatException on text like "abc" or on null, before any request is sent.
        favorateRequest.setCreativeId(Long.parseLong(task.getCreativeCover()
                .getAdvCreativeId()));
        favorateRequest.setStatus(status);
        favorateRequest.setCpaTaskId(Long.parseLong(task.getCpaTaskId()));
        // An empty or null seref leaves the request's seref unset.
        if (!TextUtils.isEmpty(task.getSeref())) {
            favorateRequest.setSeref(task.getSeref());
        }
        Mtop.instance(context.getApplicationContext())
                .build(favorateRequest, AppUtils.getTTID(context.getApplicationContext())).addListener(mtopFinishListener)
                .asyncRequest();
    }

    public static void requestShopFavorate(Context context, String sdkPvid, Task task, int status, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserFocusShopRequest cancleFocusRequest = new MtopAladdinAbuUserFocusShopRequest();
        cancleFocusRequest.setSdkPvid(sdkPvid);
        // The cpa task id must parse as a long here too. The seller id is optional: it is set only
        // when the shop cover exists and has a non-empty seller id, which must then also be
        // numeric.
        cancleFocusRequest.setTaskId(Long.parseLong(task.getCpaTaskId()));
        if (task.getShopCover() != null && !TextUtils.isEmpty(task.getShopCover().getSellerId())) {
            cancleFocusRequest.setSellerId(Long.parseLong(task.getShopCover()
                    .getSellerId()));
        }
        cancleFocusRequest.setStatus(status);
        if (!TextUtils.isEmpty(task.getSeref())) {
            cancleFocusRequest.setSeref(task.getSeref());
        }
        Mtop.instance(context.getApplicationContext())
                .build(cancleFocusRequest, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();
    }

    public static void requestTaskList(Context context, String sdkPvid, int page,
                                       int pageSize, String utdid, MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuCpataskSearchRequest cpataskSearchRequest = new MtopAladdinAbuCpataskSearchRequest();
        // page and pageSize are passed through as given, with no range check, and the utdid is
        // sent alongside them.
        cpataskSearchRequest.setPage(page);
        cpataskSearchRequest.setPageSize(pageSize);
        cpataskSearchRequest.setSdkPvid(sdkPvid);
        cpataskSearchRequest.setUtdid(utdid);
        Mtop.instance(context.getApplicationContext())
                .build(cpataskSearchRequest, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();

    }

}
