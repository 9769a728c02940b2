/*
 * Inflates its own layout in the constructor and keeps references to the title text and the
 * settings view, while the back button finishes the hosting activity. notifyDataCome takes the
 * title from the site info's name, and isMyself shows or hides the settings view.
 */
package com.taobao.sns.app.topic.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.topic.dao.TopicMtopHandler;

/**
 * Title bar over the topic and personal pages: back button and the page's name. On a personal
 * page of someone else (isMyself(false)) the settings button is hidden.
 */
public class TopicTitleView extends RelativeLayout {

    private TextView mTitle;
    private View mSetting;

    public TopicTitleView(Context context) {
        this(context, null);
    }

    public TopicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.topic_title_view, this);
        mTitle = (TextView) findViewById(R.id.topic_title_text);
        mSetting = findViewById(R.id.topic_title_setting);
        findViewById(R.id.topic_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view sits in a context that is not an Activity, the back button does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void notifyDataCome(TopicMtopHandler.SiteResult result) {
        setTitle(result.mSiteInfo.name);
    }

    /**
     * Settings is set to GONE rather than INVISIBLE, so it gives up its space in the layout.
     */
    public void isMyself(boolean myself) {
        mSetting.setVisibility(myself ? VISIBLE : GONE);
    }
}
