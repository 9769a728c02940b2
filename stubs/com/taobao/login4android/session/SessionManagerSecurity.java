/*
 * Stand-in for the sign-in SDK's encrypted session store (com.taobao.login4android.session.SessionManagerSecurity).
 * The stand-in Login keeps its session itself; this is the handle an app passes to Login.init.
 */
package com.taobao.login4android.session;

import android.content.Context;

public class SessionManagerSecurity {

    private static SessionManagerSecurity sInstance;

    public static synchronized SessionManagerSecurity getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SessionManagerSecurity();
        }
        return sInstance;
    }
}
