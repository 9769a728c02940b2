/*
 * One-method callback that is handed the Activity concerned.
 */
package com.taobao.sns.activity;

import android.app.Activity;

/**
 * 应用回到前台的监听
 */
public interface ISForegroundListener {

    void beForeground(Activity activity);

}
