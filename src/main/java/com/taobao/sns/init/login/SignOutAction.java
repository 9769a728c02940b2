/*
 * Runnable for sign-out that resets two static flags, so the pop-up may show again and the UC
 * config is marked to refresh.
 */
package com.taobao.sns.init.login;

import com.taobao.sns.app.pop.PopUpActivityDataModel;
import com.taobao.sns.app.uc.dao.UCConfigCenterModel;

public class SignOutAction implements Runnable {
    @Override
    public void run() {
        PopUpActivityDataModel.mHasPopped = false;
        UCConfigCenterModel.need_refresh = true;
    }
}
