/*
 * Runnable that starts interactive login through LoginInitAction.loginWithUi when run.
 */
package com.taobao.sns.init.login;

import com.taobao.sns.init.LoginInitAction;

public class AppLoginActionListener implements Runnable {
    @Override
    public void run() {
        LoginInitAction.loginWithUi();
    }
}
