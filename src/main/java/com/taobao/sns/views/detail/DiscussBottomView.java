/*
 * Drives the bar under a discussion: setDiscussData supplies the ids and counts and redraws them,
 * setShareData and setFrom supply what a share sends, and onClick routes the taps of send, digg
 * and share. The counts shown are kept here and changed at once after each send or digg, without
 * reading anything back from the data models. The reply target set by openCommentViewThenCommentTo
 * lasts until the next send that goes through, which clears it and restores the default hint. No
 * tap does anything until setDiscussData has given a non-empty discussion id.
 */
package com.taobao.sns.views.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.comment.CommentDataModel;
import com.taobao.sns.app.discuss.DiscussDetailDataModel;
import com.taobao.sns.app.user.UserInfoItem;
import com.taobao.sns.share.ShareProxy;
import com.taobao.sns.share.ShareRequestDO;

/**
 * Bottom bar of a discussion: comment input with send, digg and share buttons. A comment goes to
 * the discussion, or as a reply to the comment chosen with openCommentViewThenCommentTo; a digg
 * tap toggles the digg of the discussion; share sends the discussion's share data.
 */
public class DiscussBottomView extends LinearLayout implements View.OnClickListener {

    private EditText mInput;
    private TextView mDiggView;
    private TextView mCommentView;

    /**
     * Passed as the first argument of the ShareRequestDO; it stays 0 until setFrom is called.
     */
    private int mFrom;
    private String mTopicId;
    private String mDiscussId;
    private int mCommentNum;
    private int mDiggerNum;
    private boolean mDigged;
    /**
     * Comment id that the next sent comment replies to; null sends the comment to the discussion
     * itself.
     */
    private String mReplyCommentId;

    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    private String mShareImage;

    public DiscussBottomView(Context context) {
        this(context, null);
    }

    public DiscussBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.is_views_discuss_bottom, this);
        mInput = (EditText) findViewById(R.id.discuss_bottom_input);
        mDiggView = (TextView) findViewById(R.id.discuss_bottom_digg);
        mCommentView = (TextView) findViewById(R.id.discuss_bottom_comment);
        findViewById(R.id.discuss_bottom_send).setOnClickListener(this);
        findViewById(R.id.discuss_bottom_share).setOnClickListener(this);
        // The comment count view gets no listener, so only send, share and digg react to taps.
        mDiggView.setOnClickListener(this);
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * Sets the id that onClick checks and redraws both counts, so it must run before any tap can
     * work.
     */
    public void setDiscussData(String topicId, String discussId, int commentNum, int diggerNum, boolean digged) {
        mTopicId = topicId;
        mDiscussId = discussId;
        mCommentNum = commentNum;
        mDiggerNum = diggerNum;
        mDigged = digged;
        updateDisplay();
    }

    public void setShareData(String title, String content, String url, String image) {
        mShareTitle = title;
        mShareContent = content;
        mShareUrl = url;
        mShareImage = image;
    }

    /**
     * Focuses the input for a reply to the comment commentId of user.
     */
    public void openCommentViewThenCommentTo(String commentId, UserInfoItem user) {
        mReplyCommentId = commentId;
        // A null user still gets the reply hint, with an empty name in it.
        mInput.setHint(getResources().getString(R.string.discuss_bottom_reply_to, user == null ? "" : user.userNick));
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only asks for the keyboard, so the system may leave it closed.
        imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void updateDisplay() {
        mDiggView.setText(String.valueOf(mDiggerNum));
        mDiggView.setSelected(mDigged);
        mCommentView.setText(String.valueOf(mCommentNum));
    }

    @Override
    public void onClick(View v) {
        // Without a discussion id every tap is ignored, share included.
        if (TextUtils.isEmpty(mDiscussId)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.discuss_bottom_send) {
            // Trimmed, so a comment of only spaces sends nothing and keeps the reply target.
            String content = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            CommentDataModel.addComment(mDiscussId, content, mReplyCommentId);
            mInput.setText("");
            mInput.setHint(R.string.discuss_bottom_hint);
            // Clearing the target makes the next comment go to the discussion again.
            mReplyCommentId = null;
            // The shown count rises by one right away: 5 becomes 6.
            mCommentNum++;
            updateDisplay();
        } else if (id == R.id.discuss_bottom_digg) {
            // The model gets the digg state from before this tap, since the toggle comes after the
            // call.
            DiscussDetailDataModel.digg(mDiscussId, this, mDigged);
            mDigged = !mDigged;
            // The count follows the new state: 12 with mDigged false becomes 13 with true, and a
            // second tap takes it back to 12.
            mDiggerNum += mDigged ? 1 : -1;
            updateDisplay();
        } else if (id == R.id.discuss_bottom_share && getContext() instanceof Activity) {
            ShareRequestDO request = new ShareRequestDO(mFrom, mShareTitle, mShareContent, mShareUrl, mShareImage,
                    R.drawable.ic_launcher, getResources().getString(R.string.ttid));
            // The topic id rides along as extra data of the request.
            request.setData("topic_id", mTopicId);
            ShareProxy.getInstance().sendShare(request, (Activity) getContext());
        }
    }
}
