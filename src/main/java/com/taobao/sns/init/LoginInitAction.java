/*
 * Sets up the Taobao login SDK once per process. initAction installs login-page texts and feature
 * switches, picks the login environment from Env, then initialises Login and LoginStatus with the
 * application context. loginWithUi starts an interactive login and is what AppLoginActionListener
 * runs. The singleton's hasInitialized flag turns later initAction calls into no-ops.
 */
package com.taobao.sns.init;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.session.SessionManagerSecurity;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.init.login.NTaobaoAppProvider;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;

public class LoginInitAction {

    /**
     * Set only after Login and LoginStatus are both initialised. If a call throws before that
     * point, the flag stays false and a later call repeats the whole setup.
     */
    private boolean hasInitialized = false;

    private static LoginInitAction sLoginInitAction;

    private LoginInitAction() {

    }

    public static void loginWithUi() {
        Login.login(true);
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static LoginInitAction getInstance() {
        if (null == sLoginInitAction) {
            sLoginInitAction = new LoginInitAction();
        }
        return sLoginInitAction;
    }

    public void initAction() {
        if (!hasInitialized) {
            // Texts are resolved from string resources through ISBaseApplication.context each time
            // a getter is called. All four feature switches return true, enabling register,
            // find-password, title and back-button.
            AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions() {
                @Override
                public String getLoginPageTitle() {
                    return ISBaseApplication.context.getString(R.string.is_login_title);
                }

                @Override
                public String getUserNameInputHint() {
                    return ISBaseApplication.context.getString(R.string.is_login_account_hint);
                }

                @Override
                public String getPasswordInputHint() {
                    return ISBaseApplication.context.getString(R.string.is_login_pwd_hint);
                }

                @Override
                public boolean needRegister() {
                    return true;
                }

                @Override
                public boolean needFindPwd() {
                    return true;
                }

                @Override
                public boolean needLoginTitle() {
                    return true;
                }

                @Override
                public boolean needLoginBackButton() {
                    return true;
                }
            });
            // The ttid and the package versionName are passed to Login.init together with the
            // chosen environment.
            String ttid = ConfigDataModel.getInstance().getTtid();
            String versionName = ConfigDataModel.getInstance().getPackageInfo().versionName;
            // Defaults to ONLINE. Env.isDaily is checked first, so if both daily and pre report
            // true, DEV wins.
            LoginEnvType envType = LoginEnvType.ONLINE;
            if(Env.isDaily())
                envType = LoginEnvType.DEV;
            else if(Env.isPre())
                envType = LoginEnvType.PRE;
            Login.init(ISBaseApplication.context, ttid, versionName, envType, SessionManagerSecurity.getInstance(ISBaseApplication.context), new NTaobaoAppProvider());
            LoginStatus.init(ISBaseApplication.context);
            hasInitialized = true;
        }
    }


}
