/*
 * Wraps the login SDK's session as one app-wide account object and runs the app's own work around
 * sign-in and sign-out. `login` and `logoutWithUI` store one-shot listeners, and the `*Callback`
 * methods, called from outside when the SDK reports a result, fire them and clear them. A
 * successful login binds the push alias to the user id. It then fetches points, level and the
 * remaining task count into `SettingsManager`'s user info, and refreshes the resident notification
 * when its switch is on. `logout` zeroes those counters at once, and `logoutCallback` drops the
 * cached `UserInfo` and removes the alias.
 */
package com.telnenor.aladdin.app.model;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.taobao.agoo.IBindAlias;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class RunTimeAccount {
    /**
     * `volatile` is needed for the double-checked locking in `getInstance`, so another thread
     * never sees a partly built instance.
     */
    private static volatile RunTimeAccount INSTANCE = null;
    private LoginFinishedListener loginFinishedListener;
    private LogoutFinishedListener logoutFinishedListener;
    private UserInfo userInfo;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from building two instances.
     */
    public static RunTimeAccount getInstance() {
        if (INSTANCE == null) {
            synchronized (RunTimeAccount.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RunTimeAccount();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reuses one `UserInfo` object and refreshes its id, nick and head picture link from `Login`
     * on every call, so older references see the new values. After `clearUserInfo`, a new object
     * is made on the next call.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setUserId(Login.getUserId());
        userInfo.setUserNickName(Login.getNick());
        userInfo.setUserheadUrl(Login.getHeadPicLink());
        return userInfo;
    }

    public boolean isLogin() {
        return Login.checkSessionValid();
    }

    /**
     * Only starts a login when the session is invalid, and passes false where `login(listener)`
     * passes true.
     */
    public void loginAuto() {
        if (!isLogin()) {
            AliLog.LogD("loginSuccessCallback", "++++");
            Login.login(false);
        }
    }

    public void login() {
        login(null);
    }

    /**
     * The listener is kept for a single callback. Calling again before a callback replaces it, so
     * the earlier listener is never told.
     */
    public void login(LoginFinishedListener listener) {
        loginFinishedListener = listener;
        Login.login(true);
        TBS.Adv.ctrlClicked(CT.Button, "toLogin");
    }

    /**
     * The listener is notified and cleared before the follow-up work, so each attempt reaches it
     * at most once. The follow-up work runs even with no listener.
     */
    public void loginSuccessCallback() {
        if (loginFinishedListener != null) {
            loginFinishedListener.onLoginFinish();
            loginFinishedListener = null;
        }
        loginFinishBussiness();
        AliLog.LogD("login success");
    }

    /**
     * Cancel and fail notify and clear the listener like success does, but skip
     * `loginFinishBussiness`.
     */
    public void loginCancelCallback() {
        if (loginFinishedListener != null) {
            loginFinishedListener.onLoginCancel();
            loginFinishedListener = null;
        }
        AliLog.LogD("login cancel");
    }

    public void loginFailCallback() {
        if (loginFinishedListener != null) {
            loginFinishedListener.onLoginFail();
            loginFinishedListener = null;
        }
        AliLog.LogD("login fail");
    }

    public void loginFinishBussiness() {
        // 绑定别名
        if (TaobaoRegister.isRegistered(AladdinApplication.getInstance().getApplicationContext())) {
            TaobaoRegister.setAlias(AladdinApplication.getInstance().getApplicationContext(),
                    Login.getUserId(),
                    new IBindAlias() {
                        @Override
                        public void onSuccess() {
                            AliLog.LogD("bindUser success\n");
                        }

                        @Override
                        public void onFailure(String errCode, String errDesc) {
                            AliLog.LogE("bindUser fail, errDesc:" + errDesc);
                        }
                    });
        }
        // Runs whether or not the alias binding happened or succeeded.
        requestUserInfo();
        TBS.updateUserAccount(Login.getNick(), Login.getUserId());
    }

    /**
     * Sends two independent async requests, and either may finish first. Each writes its own field
     * and refreshes the notification, so it can refresh twice. Failures are ignored and leave the
     * previous values in place.
     */
    public void requestUserInfo() {
        UserNet.requestUserInfo(AladdinApplication.getInstance(), new MTopCallback() {
            @Override
            public void onFailed(MTopError error) {

            }

            @Override
            public void onSuccess(Object result) {
                // A null result skips the update entirely.
                UserMgbInfo info = (UserMgbInfo) result;
                if (info != null) {
                    SettingsManager.getUserInfo().jfbNum = info.getCurrentPoint();
                    SettingsManager.getUserInfo().level = info.getUserLevel();

                    if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
                        ResidentNotificationManager.getInstance().updateUserTaskInfo();
                    }

                }
            }
        });

        UserNet.requestRemainTaskCount(AladdinApplication.getInstance(), new MTopCallback() {
            @Override
            public void onFailed(MTopError error) {

            }

            @Override
            public void onSuccess(Object result) {
                // A result that is not a `JSONObject`, or a missing "result" key whose null
                // `Integer` fails to unbox, lands in the catch and keeps the old count.
                try {
                    JSONObject object = (JSONObject) result;
                    int remainNum = object.getInteger("result");
                    SettingsManager.getUserInfo().remainTaskNum = remainNum;
                    if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
                        ResidentNotificationManager.getInstance().updateUserTaskInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AliLog.LogE(e.toString());
                }
            }
        });
    }

    public void logout() {
        logout(null);
    }

    /**
     * Counters are zeroed right away rather than on the callback. The listener is fired later by
     * `logoutCallback`.
     */
    public void logout(LogoutFinishedListener logoutFinishedListener) {
        this.logoutFinishedListener = logoutFinishedListener;
        Login.logout();
        logoutBusiness();
    }

    /**
     * For example, level 3, 5 remaining tasks and 200 points all become 0, so the notification
     * shows zeros.
     */
    private void logoutBusiness(){
        // 后续处理
        SettingsManager.getUserInfo().level = 0;
        SettingsManager.getUserInfo().remainTaskNum = 0;
        SettingsManager.getUserInfo().jfbNum = 0;

        if (SettingsManager.getNotifyConfig().isShowNotifySwitch()) {
            ResidentNotificationManager.getInstance().updateUserTaskInfo();
        }

    }

    /**
     * Unlike `logout`, this does not zero the counters here. It also stores a login listener,
     * which a login started after this logout will notify.
     */
    public void logoutWithUI(Activity activity,
                             LogoutFinishedListener logoutFinishedListener,
                             LoginFinishedListener loginFinishedListener) {
        this.logoutFinishedListener = logoutFinishedListener;
        this.loginFinishedListener = loginFinishedListener;
        Login.logout(activity);
    }

    private void loginOutBussiness() {
        clearUserInfo();
        TaobaoRegister.removeAlias(AladdinApplication.getInstance().getApplicationContext());
    }

    /**
     * State is cleared and the alias removed before the listener runs, so the listener already
     * sees the logged-out state.
     */
    public void logoutCallback() {
        loginOutBussiness();
        if (logoutFinishedListener != null) {
            logoutFinishedListener.onLogoutFinish();
            logoutFinishedListener = null;
        }
    }

    public void clearUserInfo() {
        userInfo = null;
    }
}
