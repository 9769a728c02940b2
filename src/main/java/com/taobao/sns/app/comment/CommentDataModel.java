/*
 * Sends add-comment and delete-comment requests and reports each result by posting an event on
 * EventCenter rather than returning it. addComment fills one CommentPostDataEvent that the request
 * callbacks share. deleteComment asks for confirmation in a dialog, then commentDeleteRequest
 * sends the delete and posts a CommentDeleteDataEvent, with the activity's progress dialog shown
 * while it runs.
 */
package com.taobao.sns.app.comment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;

public class CommentDataModel {

    private static final String DATA_TAG_COMMENT = "add-comment";

    public static void addComment(String discussId, String content, String pid) {

        // Created before the request and captured by the handler, so the success and failure paths
        // both post this same object, with discussId already set.
        final CommentPostDataEvent event = new CommentPostDataEvent();
        event.discussId = discussId;

        RequestHandler<CommentPostDataEvent> dataHandler = new RequestHandler<CommentPostDataEvent>() {
            @Override
            public CommentPostDataEvent processOriginData(JsonData originData) {

                event.success = true;
                // The new comment is read from data.item and marked as owned by the current user,
                // since this request just created it.
                event.commentListItem = new CommentListItem(originData.optJson("data").optJson("item"));
                event.commentListItem.isOwner = true;

                return event;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // On failure the event carries the fail data and is posted through its own post
                // method instead of through EventCenter directly.
                event.setFailData(failData).post();
            }

            @Override
            public void onRequestFinish(CommentPostDataEvent data) {
                EventCenter.getInstance().post(data);
            }
        };

        ISSimpleRequest<CommentPostDataEvent> request = new ISSimpleRequest<CommentPostDataEvent>();
        request.setApiInfo(ApiInfo.API_COMMENT_ADD);
        request.setRequestHandler(dataHandler);
        RequestData requestData = request.getRequestData();
        requestData.addPostData("content", content);
        requestData.addPostData("obj_id", discussId);
        // An empty or null pid is sent as 0.
        requestData.addPostData("pid", TextUtils.isEmpty(pid) ? "0" : pid);
        request.send();
    }

    public static void deleteComment(final ISBaseActivity activity, final String commentId, final
            int index, final String discussId) {
        // Only the positive button sends the delete; the negative button's listener does nothing,
        // so the dialog just closes.
        new AlertDialog.Builder(activity).setTitle("删除").setMessage("确定删除吗?").setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is shown right after the request is queued; both
                        // request callbacks hide it.
                        CommentDataModel.commentDeleteRequest(activity, commentId, index, discussId);
                        activity.tryToShowProcessDialog();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private static void commentDeleteRequest(final ISBaseActivity activity, String commentId,
            final int index, final String discussId) {

        RequestHandler<CommentDeleteDataEvent> handler = new RequestHandler<CommentDeleteDataEvent>() {
            @Override
            public CommentDeleteDataEvent processOriginData(JsonData originData) {
                activity.tryToHideProcessDialog();
                CommentDeleteDataEvent commentPostDataEvent = new
                        CommentDeleteDataEvent();
                // Success means data.rel is the string 0; any other value gives false.
                commentPostDataEvent.isSuccess = "0".equals(originData.optJson("data").optString
                        ("rel"));
                commentPostDataEvent.index = index;
                commentPostDataEvent.discussId = discussId;
                return commentPostDataEvent;
            }

            @Override
            public void onRequestFail(FailData failData) {
                activity.tryToHideProcessDialog();
                // The failure event carries only isSuccess false: index stays 0 and discussId
                // stays null. commentId is left unset on both paths.
                CommentDeleteDataEvent postListDataEvent = new
                        CommentDeleteDataEvent();
                postListDataEvent.isSuccess = false;
                EventCenter.getInstance().post(postListDataEvent);
            }

            @Override
            public void onRequestFinish(CommentDeleteDataEvent commentPostDataEvent) {
                EventCenter.getInstance().post(commentPostDataEvent);
            }
        };
        ISSimpleRequest<CommentDeleteDataEvent> request = new ISSimpleRequest<CommentDeleteDataEvent>();
        request.setApiInfo(ApiInfo.API_COMMENT_DELETE);
        request.setRequestHandler(handler);
        request.getRequestData().addPostData("id", commentId);
        request.send();
    }
}
