package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.topic.event.TopicChooseEvent;
import com.taobao.sns.event.EventCenter;

/**
 * Sort tabs over the topic list: its TextView children, one per page. A tap asks for that
 * page's sort (TopicChooseEvent); the tab of the page in view is highlighted.
 */
public class TopicChooseHeadView extends LinearLayout {

    private int mInitScrollX;

    public TopicChooseHeadView(Context context) {
        this(context, null);
    }

    public TopicChooseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
        }
        manualSort(0);
    }

    protected void onTabClick(int index) {
        EventCenter.getInstance().post(new TopicChooseEvent(TopicChooseEvent.getSortArray()[index]));
    }

    /**
     * Highlights the tab at index.
     */
    public void manualSort(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(
                        i == index ? R.color.is_main : R.color.is_text_light_more));
            }
        }
    }

    public void setInitScrollX(int x) {
        mInitScrollX = x;
    }

    /**
     * Highlights the tab of the page that covers most of the pager.
     */
    public void notifyScroll(ViewPager pager) {
        int width = pager.getWidth();
        if (width > 0) {
            manualSort((pager.getScrollX() + mInitScrollX + width / 2) / width);
        }
    }
}
