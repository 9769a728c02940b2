package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.sns.app.issue.IssueActivity;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;

/**
 * Floating publish button of the topic page: opens the publish page for this topic's site; it
 * hides while the list is pushed up and shows again when pulled down.
 */
public class TopicPublishView extends FrameLayout implements StickScrollView.MoveListener, View.OnClickListener {

    private String mSiteId;

    public TopicPublishView(Context context) {
        this(context, null);
    }

    public TopicPublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void notifyData(String siteId) {
        mSiteId = siteId;
    }

    @Override
    public void moveDelta(int deltaY) {
        if (deltaY > 0) {
            setVisibility(INVISIBLE);
        } else if (deltaY < 0) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(IssueActivity.KEY_TOPIC_ID, mSiteId);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_CREATE_ISSUE, bundle);
    }
}
