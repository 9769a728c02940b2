/*
 * Wraps one private preferences file of the app, named by the caller. init must run with the
 * application before any instance is made, since the constructor opens the file through it. Reads
 * go straight to the file, while each put method returns an editor holding one change, which is
 * saved only when the caller applies or commits it.
 */
package com.taobao.sns.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the app; the put methods open an editor that the caller applies.
 */
public class ISSharedPreferences {

    private static Application sApplication;

    private final SharedPreferences mPreferences;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Throws a NullPointerException when init has not run yet, since sApplication is still null.
     */
    public ISSharedPreferences(String name) {
        mPreferences = sApplication.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return mPreferences.edit();
    }

    /**
     * Each put opens a fresh editor, so further puts meant to be saved together must be chained on
     * the returned editor.
     */
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return mPreferences.edit().putBoolean(key, value);
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return mPreferences.edit().putInt(key, value);
    }
}
