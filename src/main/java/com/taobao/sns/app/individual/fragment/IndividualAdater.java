/*
 * Supplies the personal page's pager with its fragments. Positions below SORTS.length get a feed
 * list for that sort, and the one position after them gets the favourite topics list.
 */
package com.taobao.sns.app.individual.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Three fixed pages of the personal page: published (sort "default"), liked ("digg") and
 * favourite topics.
 */
public class IndividualAdater extends FragmentPagerAdapter {

    public static final String[] SORTS = {"default", "digg"};

    private Activity mActivity;

    public IndividualAdater(FragmentManager fm, Activity act) {
        super(fm);
        mActivity = act;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < SORTS.length) {
            return IndividualFragment.newInstance(SORTS[position]);
        }
        return new IndividualFavFragment();
    }

    @Override
    public int getCount() {
        // One page per sort plus the favourites page gives 2 + 1 = 3, so position 2 falls through
        // to IndividualFavFragment.
        return SORTS.length + 1;
    }
}
