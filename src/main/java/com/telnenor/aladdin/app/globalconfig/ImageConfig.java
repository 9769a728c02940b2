/*
 * Exposes two static image flags and reads or writes an automatic picture-switch setting in
 * private shared preferences, defaulting to true.
 */
package com.telnenor.aladdin.app.globalconfig;

import android.content.SharedPreferences;
import android.content.Context;

import com.telnenor.aladdin.app.AladdinApplication;

public class ImageConfig {
    public  static boolean autoSwitchPic = true;
    public  static boolean  switch2high = false;
    private static final String IMAGE_CONFIG_SPACE = "imageConfigSpace";
    private static final String IMAGE_CONFIG_KEY = "imageConfigKey";
    private SharedPreferences sharedPreferences;
    public boolean isAutoSwitchPic(){
        sharedPreferences=AladdinApplication.appContext.getSharedPreferences(IMAGE_CONFIG_SPACE,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IMAGE_CONFIG_KEY, true);
    }
    public void  setIsAutoSwitchPic(boolean is){
        sharedPreferences=AladdinApplication.appContext.getSharedPreferences(IMAGE_CONFIG_SPACE,Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean(IMAGE_CONFIG_KEY,is).apply();
    }
}
