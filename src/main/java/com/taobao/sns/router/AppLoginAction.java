/*
 * Implements PageNeedLoginAction by passing navigation to UserDataModel.checkLogin as a callback.
 */
package com.taobao.sns.router;

import android.net.Uri;
import android.os.Bundle;

import com.taobao.sns.user.UserDataModel;

public class AppLoginAction implements PageNeedLoginAction {

    @Override
    public void loginAction(final String url) {
        UserDataModel.getInstance().checkLogin(new Runnable() {

            @Override
            public void run() {
                PageRouter.getInstance().gotoPage(url);
            }
        });
    }

    @Override
    public void loginAction(final PageInfo info, final Uri uri, final Bundle bundle, final int requestCode) {
        UserDataModel.getInstance().checkLogin(new Runnable() {

            @Override
            public void run() {
                // turnToPage does not check isNeedLogin, so this page opens without a second login
                // prompt. The URL overload instead goes back through gotoPage(url), which parses
                // needlogin from the URL again.
                PageRouter.getInstance().turnToPage(info, uri, bundle, requestCode);
            }
        });
    }

}
