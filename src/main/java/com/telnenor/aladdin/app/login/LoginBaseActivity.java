/*
 * Base activity that starts a login through RunTimeAccount, or a logout followed by a login, and
 * reports the outcome to abstract subclass hooks. The listener callbacks post LOGIN_* codes to the
 * handler. The handler then calls loginSuccess, loginFaild or loginCancel on the main thread, and
 * only while the activity is not finishing. onDestroy clears pending messages and the activity's
 * tasks.
 */
package com.telnenor.aladdin.app.login;

import android.os.Message;

import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.LogoutFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.ui.BaseActivity;

public abstract class LoginBaseActivity extends BaseActivity {

    /**
     * Message codes: BaseActivity's login results. The senders below must use the same values
     * as this switch. The hooks run only while this activity is alive and not finishing.
     */
    private MGBHandler<LoginBaseActivity> handler = new MGBHandler<LoginBaseActivity>(this, new MGBHandlerListener() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_CANCEL:
                    loginCancel();
                    break;
                case LOGIN_SUCCESS:
                    loginSuccess();
                    break;
                case LOGIN_FAIL:
                    loginFaild();
                    break;
                default:
                    break;
            }
        }
    });


    public abstract void loginSuccess();

    public abstract void loginFaild();

    public abstract void loginCancel();

    /**
     * Optional hook, empty by default. It runs when the logout in doForceLoginAndCallBack finishes
     * and is called directly, not through the handler.
     */
    public void logoutFinish(){}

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
        // Drops queued results. Any result posted after this is discarded by the handler's
        // finishing check.
        handler.removeCallbacksAndMessages(null);
        MTopTask.emptyTasks(this);
        super.onDestroy();
    }

    public void doLoginAndCallBack(){
        RunTimeAccount.getInstance().login(new LoginFinishedListener() {
            @Override
            public void onLoginFinish() {
                handler.sendMsg(LOGIN_SUCCESS, null);
            }

            @Override
            public void onLoginCancel() {
                handler.sendMsg(LOGIN_CANCEL, null);
            }

            @Override
            public void onLoginFail() {
                handler.sendMsg(LOGIN_FAIL, null);
            }
        });
    }

    public  void doForceLoginAndCallBack(){
        // Passes logoutWithUI a logout listener and a login listener. The login listener reports
        // results the same way as doLoginAndCallBack.
        RunTimeAccount.getInstance().logoutWithUI(this, new LogoutFinishedListener() {

            @Override
            public void onLogoutFinish() {
                logoutFinish();
            }

        }, new LoginFinishedListener() {
            @Override
            public void onLoginFinish() {
                handler.sendMsg(LOGIN_SUCCESS, null);
            }

            @Override
            public void onLoginCancel() {
                handler.sendMsg(LOGIN_CANCEL, null);
            }

            @Override
            public void onLoginFail() {
                handler.sendMsg(LOGIN_FAIL, null);
            }
        });
    }
}
