/*
 * Gives the tab pager one NineRebateFragment per category. Each page is built from its position
 * and the shared name and value lists, and the page count is fixed when the adapter is created.
 */
package com.taobao.sns.app.nine.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class NinePagerAdapter extends FragmentPagerAdapter {

    private int mTotal = 1;

    private ArrayList<String> mNavNames;
    private ArrayList<String> mValues;

    public NinePagerAdapter(FragmentManager fm, final int total, ArrayList<String> navNames, ArrayList<String> values) {
        super(fm);
        mTotal = total;
        mNavNames = navNames;
        mValues = values;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets the same lists and reads its own category through its position.
        return NineRebateFragment.newInstance(position, mNavNames, mValues);
    }

    @Override
    public int getCount() {
        return mTotal;
    }

}
