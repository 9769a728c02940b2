/*
 * Supplies one GuessFragment for each tab, up to a fixed count, and builds each with its tab
 * position and the same two lists.
 */
package com.taobao.etao.app.guess.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GuessPagerAdapter extends FragmentPagerAdapter {
    /**
     * The constructor always overwrites this default, and the total must not exceed the size of
     * either list, since each position indexes both.
     */
    private int mTotal = 1;
    private ArrayList<String> mNavNames, mValues;

    public GuessPagerAdapter(FragmentManager fm, int total,ArrayList<String> navNames,ArrayList<String> values) {
        super(fm);
        mTotal = total;
        mNavNames = navNames;
        mValues = values;
    }

    @Override
    public Fragment getItem(int position) {
        return GuessFragment.newInstance(position, mNavNames, mValues);
    }

    @Override
    public int getCount() {
        return mTotal;
    }
}
