/*
 * Base for activities that start login or logout through AccountManager and react to the result.
 * Login results are posted as messages to a Handler created with the activity, so loginSuccess,
 * loginFaild and loginCancel run on that thread's looper whichever thread reports them, and
 * success or failure is also reported to AppMonitor. Logout results call logoutFinish directly,
 * without the handler. onDestroy drops any queued login result before the activity is torn down.
 */
package com.telnenor.aladdin.app.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.manager.AccountManager;

public abstract class LoginBaseActivity extends BaseActivity {
    public abstract void loginSuccess();

    public abstract void loginFaild();

    public abstract void loginCancel();

    /**
     * No-op by default. It is called straight from AccountManager's logout callback, not through
     * the handler, so it runs on whatever thread that callback uses.
     */
    public void logoutFinish() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the queued messages keeps a late login result from calling the subclass
        // callbacks after destroy.
        handler.removeCallbacksAndMessages(null);
        AccountManager.getInstance().setLoginFinishedListener(null);
        AccountManager.getInstance().setLogoutFinishedListener(null);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other codes are ignored.
            switch (msg.what) {
                case LOGIN_SUCCESS: {
                    loginSuccess();
                    AppMonitor.Alarm.commitSuccess("Page_LogIn", "LogIn");
                }
                break;
                case LOGIN_FAIL: {
                    loginFaild();
                    AppMonitor.Alarm.commitFail("Page_LogIn", "LogIn", "", "");
                }
                break;
                case LOGIN_CANCEL: {
                    loginCancel();
                }
                break;
            }
        }
    };

    public void doLoginAndCallBack() {
        AccountManager.login(new LoginFinishedListener() {
            @Override
            public void onLoginFinish() {
                handler.sendEmptyMessage(LOGIN_SUCCESS);
            }

            @Override
            public void onLoginCancel() {
                handler.sendEmptyMessage(LOGIN_CANCEL);
            }

            @Override
            public void onLoginFail() {
                handler.sendEmptyMessage(LOGIN_FAIL);
            }
        });
    }

    public void doLogoutAndCallBack() {
        AccountManager.logout(new LogoutFinishedListener() {
            @Override
            public void onLogoutFinish() {
                logoutFinish();
            }
        });
    }

    /**
     * Logs out with AccountManager's UI and then logs in again. The logout result goes straight to
     * logoutFinish, and the login results go through the handler as in doLoginAndCallBack.
     */
    public void doForceLoginAndCallBack() {
        AccountManager.logoutWithUI(this, new LogoutFinishedListener() {
            @Override
            public void onLogoutFinish() {
                logoutFinish();
            }
        }, new LoginFinishedListener() {
            @Override
            public void onLoginFinish() {
                handler.sendEmptyMessage(LOGIN_SUCCESS);
            }

            @Override
            public void onLoginCancel() {
                handler.sendEmptyMessage(LOGIN_CANCEL);
            }

            @Override
            public void onLoginFail() {
                handler.sendEmptyMessage(LOGIN_FAIL);
            }
        });
    }
}
