/*
 * Wraps the Login library's session state and routes login and logout results to one-shot
 * listeners. A caller starts a login or logout with an optional listener, which is stored on the
 * singleton; the matching static callback later fires that listener and clears it. After a
 * successful login, the code binds the push alias to the user id and fetches points, level and
 * remaining task count into SettingsManager's user info. It then refreshes the notification and
 * widget. Logout zeroes those counters, and logoutCallback drops the cached UserInfo and removes
 * the push alias.
 */
package com.telnenor.aladdin.app.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.MGBWidgetProvider;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.model.UserInfo;
import com.telnenor.aladdin.app.model.UserMgbInfo;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.agoo.IBindAlias;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;

public class AccountManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AccountManager INSTANCE;
    /**
     * Cached profile, built lazily by getCurrentUserInfo and set to null by clearUserInfo during
     * logoutCallback.
     */
    private UserInfo userInfo;
    /**
     * Each listener is held until its outcome fires once, then cleared; a new login or logout call
     * replaces any pending listener.
     */
    private LoginFinishedListener loginFinishedListener;
    private LogoutFinishedListener logoutFinishedListener;

    public static AccountManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two threads from both creating one.
        if (INSTANCE == null) {
            synchronized (AccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AccountManager();
                }
            }
        }

        return INSTANCE;
    }

    private AccountManager() {
    }

    /**
     * Returns the same cached object on every call, with id, nick and head link refreshed from
     * Login, so holders of an older reference see the update.
     */
    public static UserInfo getUserInfo() {
        return getInstance().getCurrentUserInfo();
    }

    public static boolean isLogin() {
        return Login.checkSessionValid();
    }

    public static void loginAuto() {
        // Starts a login only when no valid session exists. It sets no listener, so a listener
        // left from an earlier login(listener) stays attached.
        if (!isLogin()) {
            AliLog.LogD("loginSuccessCallback", "++++");
            Login.login(false);
        }

    }

    /**
     * Passing null clears any listener left from an earlier call.
     */
    public static void login() {
        login(null);
    }

    public static void login(LoginFinishedListener listener) {
        getInstance().setLoginFinishedListener(listener);
        Login.login(true);
    }

    /**
     * The listener fires before the post-login work, so it runs before the user info requests are
     * sent.
     */
    public static void loginSuccessCallback() {
        getInstance().callLoginFinishListener();
        loginFinishBussiness();
        AliLog.LogD("login success");
    }

    public static void loginCancelCallback() {
        getInstance().callLoginCancelListener();
        AliLog.LogD("login cancel");
    }

    public static void loginFailCallback() {
        getInstance().callLoginFailedListener();
        AliLog.LogD("login fail");
    }

    /**
     * Alias binding is skipped when the push service isn't registered; the info requests and the
     * statistics update run either way. A binding failure is only logged.
     */
    public static void loginFinishBussiness() {
        if (TaobaoRegister.isRegistered(AladdinApplication.getInstance().getApplicationContext())) {
            TaobaoRegister.setAlias(AladdinApplication.getInstance().getApplicationContext(), Login.getUserId(), new IBindAlias() {

                public void onSuccess() {
                    AliLog.LogD("bindUser success\n");
                }

                public void onFailure(String errCode, String errDesc) {
                    AliLog.LogE("bindUser fail, errDesc:" + errDesc);

                }
            });
        }

        requestUserInfo();

        TBS.updateUserAccount(Login.getNick(), Login.getUserId());

    }

    /**
     * Clears the cached profile and push alias before firing the listener, so a listener that
     * calls getUserInfo gets a freshly built object.
     */
    public static void logoutCallback() {
        loginOutBussiness();
        getInstance().callLogoutListener();
    }

    /**
     * Sends two independent requests that may finish in either order; failures are ignored,
     * leaving the previous values in place.
     */
    public static void requestUserInfo() {
        // 获取用户信息
        UserNet.requestUserInfo(AladdinApplication.getInstance(), new MTopCallback() {

            @Override
            public void onFailed(MTopError error) {
            }

            @Override
            public void onSuccess(Object obj) {
                UserMgbInfo userMgb = (UserMgbInfo) obj;
                // A null result changes nothing.
                if (null != userMgb) {

                    SettingsManager.getUserInfo().jfbNum = userMgb.getCurrentPoint();
                    SettingsManager.getUserInfo().level = userMgb.getUserLevel();

                    // The resident notification is refreshed only when the notify switch is on;
                    // the widget is refreshed regardless.
                    if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
                        ResidentNotificationManager.getInstance().updateUserTaskInfo();
                    }
                    MGBWidgetProvider.updateWidgetInfo();
                }

            }
        });

        UserNet.requestRemainTaskCount(AladdinApplication.getInstance(), new MTopCallback() {

            @Override
            public void onFailed(MTopError error) {

            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    // Expects the count under "result". A missing key unboxes null and throws, and
                    // a result that isn't a JSONObject fails the cast; both are caught below, so
                    // nothing is updated.
                    int taskCount = ((JSONObject) obj).getInteger("result");
                    SettingsManager.getUserInfo().remainTaskNum = taskCount;
                    // This refresh is not gated by the notify switch.
                    ResidentNotificationManager.update();
                    MGBWidgetProvider.updateWidgetInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    AliLog.LogE(e.toString());
                }

            }
        });

    }

    public static void logout() {
        logout(null);
    }

    /**
     * Zeroes the local counters right away, but the listener fires only when logoutCallback later
     * runs.
     */
    public static void logout(LogoutFinishedListener listener) {
        getInstance().setLogoutFinishedListener(listener);
        Login.logout();
        logoutBusiness();
    }

    /**
     * Sets a login listener as well as the logout one; unlike logout(listener), this does not zero
     * the counters itself.
     */
    public static void logoutWithUI(Activity activity, LogoutFinishedListener logoutListener,
            LoginFinishedListener loginListener) {
        getInstance().setLogoutFinishedListener(logoutListener);
        getInstance().setLoginFinishedListener(loginListener);
        Login.logout(activity);
    }

    private static void logoutBusiness() {
        // Zeroes points, level and task count so the notification shows no stale numbers after
        // logout.
        SettingsManager.getUserInfo().level = 0;
        SettingsManager.getUserInfo().remainTaskNum = 0;
        SettingsManager.getUserInfo().jfbNum = 0;
        if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
            ResidentNotificationManager.getInstance().updateUserTaskInfo();
        }
    }

    /**
     * Each call*Listener method fires its listener at most once and then clears it, so a repeated
     * callback for the same attempt is ignored.
     */
    private void callLoginCancelListener() {
        if (loginFinishedListener != null) {
            this.loginFinishedListener.onLoginCancel();
            loginFinishedListener = null;
        }
    }

    private void callLoginFailedListener() {
        if (loginFinishedListener != null) {
            this.loginFinishedListener.onLoginFail();
            loginFinishedListener = null;
        }
    }

    private void callLoginFinishListener() {
        if (loginFinishedListener != null) {
            this.loginFinishedListener.onLoginFinish();
            loginFinishedListener = null;
        }
    }

    private void callLogoutListener() {
        if (logoutFinishedListener != null) {
            this.logoutFinishedListener.onLogoutFinish();
            logoutFinishedListener = null;
        }
    }

    /**
     * Creates UserInfo on first use or after clearUserInfo, then overwrites its fields from the
     * current session on every call.
     */
    private UserInfo getCurrentUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserId(Login.getUserId());
        userInfo.setUserNickName(Login.getNick());
        userInfo.setUserheadUrl(Login.getHeadPicLink());
        return userInfo;
    }

    /**
     * Differs from logoutBusiness: this method clears the cached profile and push alias, while
     * that one zeroes the counters.
     */
    private static void loginOutBussiness() {
        clearUserInfo();
        // 解除推送别名绑定
        TaobaoRegister.removeAlias(AladdinApplication.getInstance().getApplicationContext());
    }

    private static void clearUserInfo() {
        getInstance().userInfo = null;
    }

    public void setLoginFinishedListener(LoginFinishedListener loginFinishedListener) {
        this.loginFinishedListener = loginFinishedListener;
    }

    public void setLogoutFinishedListener(LogoutFinishedListener logoutFinishedListener) {
        this.logoutFinishedListener = logoutFinishedListener;
    }

}
