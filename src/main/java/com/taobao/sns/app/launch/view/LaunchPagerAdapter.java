/*
 * Supplies LaunchFragment pages for the launch pager, either numbered guide images or a single
 * launch image. isLaunchMode decides the mode from the launch preferences and writes it into the
 * static isGuideMode and sTotal that getItem reads, so it must run before pages are created.
 */
package com.taobao.sns.app.launch.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.ISSharedPreferences;

/**
 * <p/>
 * 引导页 adapter
 */
public class LaunchPagerAdapter extends FragmentPagerAdapter {

    /**
     * 是否是引导页模式
     */
    public static boolean isGuideMode = true;
    /**
     * 引导页面共有几页
     */
    public static int sTotal = 3;

    /**
     * 页面数量
     */
    private int mPageCount = 1;

    /**
     * 指引图名称前缀
     */
    private final String GUIDE_LOCATION = "guide";

    public LaunchPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        mPageCount = pageCount;
    }

    /**
     * 判断引导页是否需要显示
     */
    public static boolean isLaunchMode() {
        ISSharedPreferences pref = new ISSharedPreferences("launch");
        ConfigDataModel.getInstance().setFirstInstall(!pref.contains("can_open"));
        boolean canOpen = pref.getBoolean("can_open", false);
        // With versionCode fixed at -1 and the else branch storing -1, every call after the first
        // passes the check and takes the non-guide branch; only a missing can_open key shows the
        // guide.
        int versionCode = -1;
        int appVersionCode = pref.getInt("version_code", 0);
        boolean isLaunchMode = false;
        if (canOpen && versionCode <= appVersionCode) {
            isGuideMode = false;
            sTotal = 1;
        } else {
            isGuideMode = true;
            pref.putBoolean("can_open", true).putInt("version_code", versionCode).apply();
            isLaunchMode = true;
        }

        return isLaunchMode;
    }

    @Override
    public Fragment getItem(int position) {

        // In guide mode position 0 gives "guide_1", and with sTotal 3 position 2 gives "guide_3"
        // flagged as last; otherwise every page is "launch", flagged as last.
        return !isGuideMode ? LaunchFragment.newInstance("launch", true) :
        LaunchFragment.newInstance(GUIDE_LOCATION + "_" + (position + 1), (sTotal - 1) == position);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

}
