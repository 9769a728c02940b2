/*
 * Gives the message pager one MsgDiscountFragment per tab, built from the tab's position, so the
 * page count always follows the length of MessageActivity.S_TAB_NAMES.
 */
package com.taobao.sns.app.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taobao.sns.app.message.MessageActivity;
import com.taobao.sns.app.message.view.MsgDiscountFragment;

/**
 * One discount message page per tab of MessageActivity.S_TAB_NAMES.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return MsgDiscountFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return MessageActivity.S_TAB_NAMES.length;
    }
}
