/*
 * Keeps a first-install flag in the private "sp_file" preferences; it reads true until
 * setNotFirstInstall stores false, and one shared instance is reached through a holder class.
 */
package com.telnenor.aladdin.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnenor.aladdin.app.AladdinApplication;

public class FirstInstallManager {


    private static final String FIRST_INSTALL_TAG = "first_install_tag";

    private FirstInstallManager installManager;

    private SharedPreferences sharedPreferences;


    private FirstInstallManager(){
        // Needs the application instance to exist by the first getInstance call.
        sharedPreferences = AladdinApplication.getInstance().getSharedPreferences("sp_file",Context.MODE_PRIVATE);
    }

    public static FirstInstallManager getInstance(){
        return SingleInstanceHolder.INSTANCE;
    }


    public boolean isFirstInstall(){
        // An absent key counts as a first install.
        return sharedPreferences.getBoolean(FIRST_INSTALL_TAG,true);
    }

    public void setNotFirstInstall(){
        // apply saves in the background.
        sharedPreferences.edit().putBoolean(FIRST_INSTALL_TAG, false).apply();
    }


    /**
     * Loaded only on the first getInstance call, which is when the preferences are opened.
     */
    private static class SingleInstanceHolder {
        private static final FirstInstallManager INSTANCE = new FirstInstallManager();
    }


}
