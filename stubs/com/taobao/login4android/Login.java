/*
 * Stand-in for the sign-in SDK (com.taobao.login4android.Login). It keeps one session in the
 * app's SharedPreferences and reports each outcome through the LoginAction broadcasts. It signs in
 * no one by itself: login() opens a session only for the account named by the setting
 * "login.account" (system property, or environment variable LOGIN_ACCOUNT), whose name serves as
 * both user id and nick. It checks no password and makes no key. Without that setting no session
 * opens: login(true) reports a cancel (no login screen is shown yet), login(false) a failure.
 */
package com.taobao.login4android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;

public class Login {

    private static final String PREFS = "login4android_session";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NICK = "nick";
    private static final String KEY_HEAD_PIC = "headPicLink";

    private static Context sContext;

    /** ttid, version and the environment describe the app to the sign-in server, which the stand-in does not call. */
    public static void init(Context context, String ttid, String version, LoginEnvType envType) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void login(boolean showUi) {
        if (checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_SUCCESS);
            return;
        }
        String account = System.getProperty("login.account");
        if (TextUtils.isEmpty(account)) {
            account = System.getenv("LOGIN_ACCOUNT");
        }
        if (TextUtils.isEmpty(account)) {
            LoginBroadcastHelper.sendLoginBroadcast(sContext,
                    showUi ? LoginAction.NOTIFY_LOGIN_CANCEL : LoginAction.NOTIFY_LOGIN_FAILED);
            return;
        }
        session().edit().putString(KEY_USER_ID, account).putString(KEY_NICK, account).remove(KEY_HEAD_PIC).commit();
        LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    public static void logout() {
        session().edit().clear().commit();
        LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGOUT);
    }

    public static void logout(Activity activity) {
        logout();
    }

    public static boolean checkSessionValid() {
        return !TextUtils.isEmpty(getUserId());
    }

    public static String getUserId() {
        return sContext == null ? null : session().getString(KEY_USER_ID, null);
    }

    public static String getNick() {
        return sContext == null ? null : session().getString(KEY_NICK, null);
    }

    public static String getHeadPicLink() {
        return sContext == null ? null : session().getString(KEY_HEAD_PIC, null);
    }

    private static SharedPreferences session() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
