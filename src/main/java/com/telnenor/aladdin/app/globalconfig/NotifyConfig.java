/*
 * Holds a static show-notification flag and reads or writes a notification switch in private
 * shared preferences, defaulting to true.
 */
package com.telnenor.aladdin.app.globalconfig;

import android.content.SharedPreferences;
import android.content.Context;

import com.telnenor.aladdin.app.AladdinApplication;

public class NotifyConfig {
    public  static boolean showNotify = true;
    private static final String NOTIFY_CONFIG_SPACE = "notifyConfigSpace";
    private static final String NOTIFY_CONFIG_KEY = "notifyConfigKey";
    private SharedPreferences sharedPreferences;
    /**
     * Reads the stored preference, not the static showNotify field; nothing here keeps the two in
     * step.
     */
    public boolean isShowNotifySwitch(){
        sharedPreferences= AladdinApplication.appContext.getSharedPreferences(NOTIFY_CONFIG_SPACE,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NOTIFY_CONFIG_KEY, true);
    }
    public void  setShowNotify(boolean is){
        sharedPreferences=AladdinApplication.appContext.getSharedPreferences(NOTIFY_CONFIG_SPACE,Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(NOTIFY_CONFIG_KEY,is).apply();
    }
}
