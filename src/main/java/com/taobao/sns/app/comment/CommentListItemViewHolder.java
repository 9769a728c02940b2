/*
 * List row for one comment. createView inflates the layout once and keeps its views, and showData
 * then fills them for each item, binding taps on the avatar and the name to the poster's profile.
 * Tapping the content posts a CommentClickDataEvent, found through the item stored as the content
 * view's tag, while taps on the reply nick go to its clickable span.
 */
package com.taobao.sns.app.comment;

import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.LazyClickHandler;

import in.srain.cube.views.list.ViewHolderBase;

public class CommentListItemViewHolder extends ViewHolderBase<CommentListItem> {

    private EtaoDraweeView mUserLogoImageView;

    private TextView mUserNameTextView;
    private TextView mUserLocationTextView;
    private TextView mTimeTextView;
    private TextView mContentTextView;

    /**
     * One listener shared by all rows; it reads the row's item from the tag set in showData and
     * posts nothing when the tag is missing.
     */
    private static View.OnClickListener sOpenCommentHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CommentListItem item = UiUtils.getTag(view, CommentListItem.class);

            if (item != null) {
                EventCenter.getInstance().post(new CommentClickDataEvent(item));
            }
        }
    };

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.is_views_comment_item, null);

        mUserLogoImageView = (EtaoDraweeView) view.findViewById(R.id.is_views_comment_item_user_logo);
        mUserNameTextView = (TextView) view.findViewById(R.id.is_views_comment_item_user_name);
        mUserLocationTextView = (TextView) view.findViewById(R.id.is_views_comment_item_user_location);
        mTimeTextView = (TextView) view.findViewById(R.id.is_views_comment_item_time);
        mContentTextView = (TextView) view.findViewById(R.id.is_views_comment_item_content);
        mContentTextView.setOnClickListener(sOpenCommentHandler);

        return view;
    }

    @Override
    public void showData(int position, final CommentListItem commentListItem) {
        Uri avataUri = Uri.parse(commentListItem.postUser.getAvatar());
        mUserLogoImageView.setAnyImageURI(avataUri);
        mUserNameTextView.setText(commentListItem.postUser.userNick);

        LazyClickHandler.bindToUserProfile(mUserLogoImageView, commentListItem.postUser.userId);
        LazyClickHandler.bindToUserProfile(mUserNameTextView, commentListItem.postUser.userId);

        mUserLocationTextView.setText(commentListItem.location);

        mTimeTextView.setText(commentListItem.time);

        mContentTextView.setText(commentListItem.contentDisplay);
        // Reset on every bind, so a recycled row's tag always points at the item it now shows.
        mContentTextView.setTag(commentListItem);
        // LinkMovementMethod lets the reply span receive taps. setMovementMethod also makes the
        // view focusable, so focus is turned off again on the next line.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentTextView.setFocusable(false);
    }
}
