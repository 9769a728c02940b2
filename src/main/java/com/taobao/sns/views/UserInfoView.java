/*
 * Compound view that inflates its layout into itself and fills in an avatar, a nickname and a
 * description line. The avatar and the name both open the user's profile when tapped.
 */
package com.taobao.sns.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.user.UserInfoItem;

/**
 * 用户信息展示，包含头像用户名和描述
 */
public class UserInfoView extends LinearLayout {

    private EtaoDraweeView mLogoImageView;
    private TextView mNameTextView;
    private TextView mDesTextView;

    public UserInfoView(Context context) {
        super(context);
        initViews();
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Passing this as the root attaches the inflated children to this view, which is what lets
        // findViewById below find them.
        inflate(getContext(), R.layout.is_views_user_info,this);
        mLogoImageView = (EtaoDraweeView) findViewById(R.id.is_views_user_info_logo);
        mNameTextView = (TextView) findViewById(R.id.is_views_user_info_name);
        mDesTextView = (TextView) findViewById(R.id.is_views_user_info_des);
    }

    public void display(UserInfoItem user,String des){
        // Uri.parse throws on a null string, so user and its avatar must be non-null.
        Uri avataUri = Uri.parse(user.getAvatar());
        mLogoImageView.setAnyImageURI(avataUri);
        mNameTextView.setText(user.userNick);
        mDesTextView.setText(des);

        // If userId is empty, nothing is bound, and any listener set by an earlier display call is
        // kept.
        LazyClickHandler.bindToUserProfile(mLogoImageView, user.userId);
        LazyClickHandler.bindToUserProfile(mNameTextView, user.userId);
    }

}
