/*
 * Splash screen that waits MIN_STAY_TIME milliseconds and then opens either the what's-new guide
 * or the main tabs, closing itself afterwards. The choice compares the installed version code with
 * the one stored under "whats_new_show_flag_version" in "sp_file", which WhatsnewActivity.toMain
 * writes.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.utils.AppUtils;

/**
 * 闪屏界面
 */
public class WelcomeActivity extends BaseActivity {

    private final static int MIN_STAY_TIME = 2000;
    private static final boolean SHOW_WHATSNEW = true;
    private Context mContext;
    /**
     * With the default of 0, a first install with version code 5 shows the guide. Once 5 is
     * stored, the main tabs open until the version code rises.
     */
    private MGBHandler<WelcomeActivity> handler = new MGBHandler<WelcomeActivity>(this, new MGBHandlerListener() {

        @Override
        public void handleMessage(Message msg) {
            Intent intent = null;
            int version = AppUtils.getVersionCode(mContext);
            int lastVersion = sharedPreferences.getInt("whats_new_show_flag_version", 0);
            if (SHOW_WHATSNEW && version > lastVersion) {
                intent = new Intent(mContext, WhatsnewActivity.class);
            } else {
                intent = new Intent(mContext, MainTabActivity.class);
            }

            mContext.startActivity(intent);
            closeActivity();
        }
    });

    private SharedPreferences sharedPreferences;

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        mContext = this;
        sharedPreferences = getSharedPreferences("sp_file", Context.MODE_PRIVATE);
        // sharedPreferences is assigned before the delayed post, and the handler reads it only
        // when the message arrives.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                handler.sendMsg(0, null);
            }
        }, MIN_STAY_TIME);

    }

    @Override
    protected void onDestroy() {
        // Removes the pending runnable and message, so leaving within the delay does not start the
        // next screen after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setmPageName() {
        mPageName = "启动页";
    }

}
