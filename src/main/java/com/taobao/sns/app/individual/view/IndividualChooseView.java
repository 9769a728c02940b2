/*
 * Tab row of the personal page, built on TopicChooseHeadView. A tap posts an IndividualChooseEvent
 * with the tab index. The page calls back to mark the chosen tab, lock the tabs during a reload
 * and set their labels.
 */
package com.taobao.sns.app.individual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.individual.event.IndividualChooseEvent;
import com.taobao.sns.app.topic.view.TopicChooseHeadView;
import com.taobao.sns.event.EventCenter;

/**
 * Tabs of the personal page (published, liked, favourites). Their names speak of "me" on one's
 * own page; tabs take no taps while the page reloads.
 */
public class IndividualChooseView extends TopicChooseHeadView {

    public IndividualChooseView(Context context) {
        this(context, null);
    }

    public IndividualChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTabClick(int index) {
        EventCenter.getInstance().post(new IndividualChooseEvent(index));
    }

    /**
     * Marks tab index as chosen through the base class's manualSort, for when the pager has
     * scrolled to that page.
     */
    public void notifyScrollEnd(int index) {
        manualSort(index);
    }

    public void notifyRefresh(boolean refreshing) {
        // Every child is enabled or disabled together, so no tab can be switched while a reload is
        // running.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(!refreshing);
        }
    }

    public void setIsMyself(boolean myself) {
        String[] names = getResources().getStringArray(myself ? R.array.individual_tabs_self : R.array.individual_tabs_other);
        // Stops at the shorter of the child count and the label array, so a mismatch leaves extra
        // tabs with their old text instead of failing; children that are not TextViews are
        // skipped.
        for (int i = 0; i < getChildCount() && i < names.length; i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(names[i]);
            }
        }
    }
}
