/*
 * Three-page swipe guide shown after install or upgrade. The pager adapter reuses three views
 * inflated once. toMain stores the current version code so the splash screen skips the guide until
 * the version code rises, then opens the main tabs and closes this screen.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.telnenor.aladdin.app.utils.AppUtils;

import java.util.ArrayList;

public class WhatsnewActivity extends BaseActivity {
    private ViewPager mViewPager;

    private Context mContext;

    private void initViews() {
        setContentView(R.layout.whatsnew_viewpager);
        mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        LayoutInflater inflater = LayoutInflater.from(this);

        View view1 = inflater.inflate(R.layout.whats1, null);
        View view2 = inflater.inflate(R.layout.whats2, null);
        View view3 = inflater.inflate(R.layout.whats3, null);
        // The list is fixed at three pages and shared by the adapter callbacks, so positions 0 to
        // 2 map directly to list indexes.
        final ArrayList<View> views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        final PagerAdapter adapter = new PagerAdapter() {

            // Removes the same prebuilt view by position; the view is kept in the list for reuse.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity.
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        mViewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setmPageName() {
        // 页面名称
        this.mPageName = "新人引导";
    }

    /**
     * apply writes the version asynchronously. It is the value the splash screen compares against
     * on its next start.
     */
    public void toMain(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("sp_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("whats_new_show_flag_version", AppUtils.getVersionCode(mContext));
        editor.apply();
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        closeActivity();
    }
}
