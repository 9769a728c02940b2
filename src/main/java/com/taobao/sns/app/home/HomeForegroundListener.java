/*
 * Whenever an activity comes to the foreground, hands it to the shared FavTipDataModel instance to
 * run its task.
 */
package com.taobao.sns.app.home;

import android.app.Activity;

import com.taobao.sns.activity.FavTipDataModel;
import com.taobao.sns.activity.ISForegroundListener;

public class HomeForegroundListener implements ISForegroundListener {
    @Override
    public void beForeground(Activity activity) {

        FavTipDataModel.getInstance().doTask(activity);
    }
}
