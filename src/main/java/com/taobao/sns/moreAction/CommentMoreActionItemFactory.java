/*
 * Builds the menu for one comment: copy, then delete for the owner or report for others, then
 * cancel. setCommentData must run before getList, or the list is empty. The items read the
 * activity and comment fields when clicked, so they act on whichever comment was set last.
 */
package com.taobao.sns.moreAction;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.app.comment.CommentDataModel;
import com.taobao.sns.app.comment.CommentListItem;
import com.taobao.sns.app.report.ReportActivity;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;

public class CommentMoreActionItemFactory extends MoreActionItemFactory {
    private ISBaseActivity mActivity;
    private CommentListItem mCommentListItem;

    /**
     * Copies the comment's displayed content to the system clipboard and shows a short toast
     * centered on screen.
     */
    private MoreActionItem mCopyItem = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_more_action_copy);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
            // Uses the android.text ClipboardManager, whose setText takes plain text.
            ClipboardManager clipboardManager = (ClipboardManager) ISBaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(mCommentListItem.contentDisplay);
            Toast toast = Toast.makeText(ISBaseApplication.context, "复制成功", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };

    private MoreActionItem mDoDelete = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_more_action_delete);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
            // Deletes without any confirmation step, passing the comment's id, its list index and
            // its discussion id.
            CommentDataModel.deleteComment(mActivity, mCommentListItem.commentId, mCommentListItem.index, mCommentListItem.discussId);
        }
    };

    private MoreActionItem mCancel = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_cancel);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
        }
    };

    private MoreActionItem mDoReport = new MoreActionItem() {
        @Override
        public String getTitle() {
            return mActivity.getString(R.string.is_report);
        }

        @Override
        public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
            // The first argument is "1" here, while the discussion menu passes "2" with a
            // discussion id.
            ReportActivity.start("1", mCommentListItem.commentId);
        }
    };

    /**
     * Title lookups use this activity, and the delete item passes it on.
     */
    public CommentMoreActionItemFactory(ISBaseActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCommentData(CommentListItem commentListItem) {
        this.mCommentListItem = commentListItem;
    }

    @Override
    public ArrayList<MoreActionItem> getList() {
        ArrayList<MoreActionItem> items = Lists.newArrayList();
        // An empty list makes MoreActionViewController.render hide the action view.
        if (mCommentListItem == null) {
            return items;
        }

        //区分是否本人分享
        if (mCommentListItem.isOwner) {
            // Copy comes first and cancel last in both branches, so only the middle entry differs.
            items.add(mCopyItem);
            items.add(mDoDelete);
            items.add(mCancel);
        } else {
            items.add(mCopyItem);
            items.add(mDoReport);
            items.add(mCancel);
        }
        return items;
    }

}
