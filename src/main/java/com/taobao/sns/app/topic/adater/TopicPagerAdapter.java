/*
 * Supplies the topic ViewPager with exactly two TopicFragment pages, each built for the sort
 * string at the same index of TopicChooseEvent.getSortArray().
 */
package com.taobao.sns.app.topic.adater;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taobao.sns.app.topic.event.TopicChooseEvent;
import com.taobao.sns.app.topic.fragment.TopicFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private Activity mActivity;

    public TopicPagerAdapter(FragmentManager fm, Activity act) {
        super(fm);
        mActivity = act;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the sort array directly, so the array needs at least getCount()
        // entries.
        final String[] tabArray = TopicChooseEvent.getSortArray();
        final String sort = tabArray[position];
        return TopicFragment.newInstance(sort);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
