/*
 * Stand-in for the sign-in SDK (com.taobao.login4android.Login). It keeps one session in the
 * app's SharedPreferences and reports each outcome through the LoginAction broadcasts. It signs in
 * no one by itself: login() opens a session only for the account named by the setting
 * "login.account" (system property, or environment variable LOGIN_ACCOUNT), whose name serves as
 * both user id and nick. It checks no password and makes no key. login(true) with no session opens
 * the login screen (UserLoginActivity_), whose login comes back through loginByAccount; login(false)
 * opens the session for the setting's account at once, or reports a failure without that setting.
 * The screen's steps go through the SDK's own plumbing: an AliUserLoginResultReceiver hands them to
 * a LoginBizNotifier with the DefaultLoginCaller, whose replies end in the LoginAction broadcasts.
 */
package com.taobao.login4android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLoginResultReceiver;
import com.ali.user.mobile.common.api.LoginBizNotifier;
import com.ali.user.mobile.login.DefaultLoginCaller;
import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.session.SessionManagerSecurity;

public class Login {

    private static final String PREFS = "login4android_session";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_NICK = "nick";
    private static final String KEY_HEAD_PIC = "headPicLink";

    private static final String ACTION_NOTIFY_BIZ = "com.ali.user.login.biz.NOTIFYBIZ";
    private static final String ACTION_NOTIFY_LOGIN = "com.ali.user.login.biz.NOTIFYLOGIN";

    private static Context sContext;
    private static BroadcastReceiver sBizReceiver;
    private static BroadcastReceiver sStepReceiver;

    /** ttid, version and the environment describe the app to the sign-in server, which the stand-in does not call. */
    public static void init(Context context, String ttid, String version, LoginEnvType envType) {
        sContext = context.getApplicationContext();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(sContext);
        if (sBizReceiver != null) {
            manager.unregisterReceiver(sBizReceiver);
            manager.unregisterReceiver(sStepReceiver);
        }
        sBizReceiver = new AliUserLoginResultReceiver(new LoginBizNotifier(sContext, new DefaultLoginCaller()));
        manager.registerReceiver(sBizReceiver, new IntentFilter(ACTION_NOTIFY_BIZ));
        sStepReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String step = intent.getStringExtra("currentStep");
                if ("postFinish".equals(step)) {
                    UnifyLoginRes loginRes = (UnifyLoginRes) intent.getSerializableExtra("loginRes");
                    openSession(loginRes.userId);
                } else if ("failFinish".equals(step)) {
                    LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_FAILED);
                } else if ("cancelFinish".equals(step)) {
                    LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_CANCEL);
                }
            }
        };
        manager.registerReceiver(sStepReceiver, new IntentFilter(ACTION_NOTIFY_LOGIN));
    }

    /** The session store and the app provider are the app's handles; the stand-in keeps its own session. */
    public static void init(Context context, String ttid, String version, LoginEnvType envType,
                            SessionManagerSecurity sessionManager, DefaultTaobaoAppProvider provider) {
        DataProviderFactory.getDataProvider().setTTID(ttid);
        init(context, ttid, version, envType);
    }

    public static Context getContext() {
        return sContext;
    }

    public static void login(boolean showUi) {
        if (checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_SUCCESS);
            return;
        }
        if (showUi) {
            UserLoginActivity_.intent(sContext).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
            return;
        }
        String account = account();
        if (TextUtils.isEmpty(account)) {
            LoginBroadcastHelper.sendLoginBroadcast(sContext, LoginAction.NOTIFY_LOGIN_FAILED);
            return;
        }
        openSession(account);
    }

    /**
     * The login screen's account: only the account the setting names gets in. The outcome goes out
     * as a login step; returns whether the account got in.
     */
    public static boolean loginByAccount(String account) {
        Intent step = new Intent(ACTION_NOTIFY_BIZ);
        boolean accepted = !TextUtils.isEmpty(account) && account.equals(account());
        if (accepted) {
            UnifyLoginRes loginRes = new UnifyLoginRes();
            loginRes.userId = account;
            step.putExtra("currentStep", "loginPost");
            step.putExtra("loginRes", loginRes);
        } else {
            step.putExtra("currentStep", "loginFail");
        }
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(step);
        return accepted;
    }

    /** The login screen was left without a login. */
    public static void cancelLogin() {
        Intent step = new Intent(ACTION_NOTIFY_BIZ);
        step.putExtra("currentStep", "loginCancel");
        LocalBroadcastManager.getInstance(sContext).sendBroadcast(step);
    }

    private static String account() {
        String account = System.getProperty("login.account");
        if (TextUtils.isEmpty(account)) {
            account = System.getenv("LOGIN_ACCOUNT");
        }
        return account;
    }

    private static void openSession(String account) {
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

    /** The session id; the stand-in's one session is named by its user id. */
    public static String getSid() {
        return getUserId();
    }

    public static String getNick() {
        return sContext == null ? null : session().getString(KEY_NICK, null);
    }

    /** A session's picture link; empty when the account has none (the stand-in's accounts have none). */
    public static String getHeadPicLink() {
        return !checkSessionValid() ? null : session().getString(KEY_HEAD_PIC, "");
    }

    private static SharedPreferences session() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
