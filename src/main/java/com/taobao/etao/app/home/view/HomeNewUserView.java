/*
 * Shows one new-user entry as an image over a title; tapping anywhere on it opens the entry's
 * route through PageRouter and records a tracking event. notifyData must fill the view before a
 * tap, since the click reads the stored src and position.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeNewUserItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeNewUserView extends LinearLayout implements View.OnClickListener {
    private EtaoDraweeView mImg;
    private TextView mTitle;
    private int mPos;
    private String mSrc;

    public HomeNewUserView(Context context) {
        this(context, null);
    }

    public HomeNewUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        View topView = inflate(getContext(), R.layout.home_newuser_item, this);
        mImg = (EtaoDraweeView) topView.findViewById(R.id.home_newuser_item_img);
        mTitle = (TextView) topView.findViewById(R.id.home_newuser_item_title);
        setOnClickListener(this);
    }

    public void notifyData(int pos, HomeNewUserItem.NewUserInfo userInfo) {
        mPos = pos;
        // The image is loaded from the entry's img string parsed as a Uri.
        mImg.setAnyImageURI(Uri.parse(userInfo.img));
        mTitle.setText(userInfo.title);
        mSrc = userInfo.src;
    }

    @Override
    public void onClick(View view) {
        PageRouter.getInstance().gotoPage(mSrc);
        // Tracking uses a 1-based position, so the first entry reports "1".
        AutoUserTrack.HomePage.triggerNewuserPrivilege(String.valueOf(mPos + 1), mSrc);
    }
}
