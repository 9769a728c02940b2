/*
 * A fixed number of pager pages, one fragment per tab, built from three lists that share one
 * index: tab names, tab values and per-tab spm strings. The full name and value lists go to every
 * page, while each page gets only its own spm.
 */
package com.taobao.sns.app.superrebate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taobao.sns.app.superrebate.view.SuperRebateFragment;

import java.util.ArrayList;

public class SuperPagerAdapter extends FragmentPagerAdapter {

    private int mTotal     = 1;
    private ArrayList<String> mNavNames;
    private ArrayList<String> mValues;
    private ArrayList<String> mSpms;

    public SuperPagerAdapter(FragmentManager fm, int total, ArrayList<String> navNames, ArrayList<String> values, ArrayList<String> spms) {
        super(fm);
        this.mTotal = total;
        this.mNavNames = navNames;
        this.mValues = values;
        this.mSpms = spms;
    }

    @Override
    public Fragment getItem(int position) {
        // mSpms must hold at least as many entries as the page count; otherwise get throws
        // IndexOutOfBoundsException.
        return SuperRebateFragment.newInstance(position, mNavNames, mValues, mSpms.get(position));
    }

    @Override
    public int getCount() {
        return mTotal;
    }

}
