package com.taobao.sns.app.individual.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.individual.dao.IndividualDataHandle;
import com.taobao.sns.app.individual.event.IndividualRefreshEvent;
import com.taobao.sns.app.topic.view.TopicHeadView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.views.EtaoDraweeView;

/**
 * Head of the personal page: the user's avatar and nick (also put in the title); pulled down it
 * reloads the current tab.
 */
public class IndividualHeadView extends TopicHeadView {

    public IndividualHeadView(Context context) {
        this(context, null);
    }

    public IndividualHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * result is null when the first page failed; the head then keeps what it shows.
     */
    public void notifyDataCome(IndividualDataHandle.Result result) {
        if (result == null || result.mUserInfo == null) {
            return;
        }
        IndividualDataHandle.WankeUserInfo userInfo = result.mUserInfo;
        if (!TextUtils.isEmpty(userInfo.userAvatar)) {
            ((EtaoDraweeView) findViewById(R.id.individual_head_avatar)).setAnyImageURI(Uri.parse(userInfo.userAvatar));
        }
        ((TextView) findViewById(R.id.individual_head_nick)).setText(userInfo.userNick);
        if (mTitleView != null) {
            mTitleView.setTitle(userInfo.userNick);
        }
    }

    @Override
    protected void onPullRefresh() {
        EventCenter.getInstance().post(new IndividualRefreshEvent());
    }
}
