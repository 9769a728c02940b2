/*
 * Wraps one private SharedPreferences file holding two values: the version number of the last
 * shown what's-new screen (default 0) and whether task details were shared (default false).
 * Setters use apply, which writes to disk asynchronously, while later reads through the same
 * instance see the new value at once.
 */
package com.telnenor.aladdin.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnenor.aladdin.app.AladdinApplication;

public class SharePreferencesManager {
    public static final String SP_FILE = "sp_file";
    public static final String WHATSNEW_SHOW_FLAG_VERSION = "whats_new_show_flag_version";
    public static final String SHARED_TASK_DETAILS = "shared_task_details";
    /**
     * Created eagerly when the class loads, so AladdinApplication.getInstance() must already
     * return the application by the first access.
     */
    private static SharePreferencesManager instance = new SharePreferencesManager();
    private SharedPreferences commonPref;

    private SharePreferencesManager(){
        commonPref = AladdinApplication.getInstance().getApplicationContext().getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
    }

    public static SharePreferencesManager getInstance(){
        return instance;
    }

    public int getFlagVersion(){
        return commonPref.getInt(WHATSNEW_SHOW_FLAG_VERSION, 0);
    }

    public void setFlagVersion(int flagVersion) {
        commonPref.edit().putInt(WHATSNEW_SHOW_FLAG_VERSION, flagVersion).apply();
    }

    public boolean hasSharedTaskDetails() {
        return commonPref.getBoolean(SHARED_TASK_DETAILS, false);
    }

    public void setSharedTaskDetails(boolean shared) {
        commonPref.edit().putBoolean(SHARED_TASK_DETAILS, shared).apply();
    }
}
