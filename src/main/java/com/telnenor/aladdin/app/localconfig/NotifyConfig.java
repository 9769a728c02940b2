/*
 * Persists one switch for showing notifications in a private preferences file. AccountManager
 * checks this switch before refreshing the resident notification. Each call fetches the
 * preferences anew, and writes use apply().
 */
package com.telnenor.aladdin.app.localconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telnenor.aladdin.app.AladdinApplication;

/**
 * 资源通知栏显示配置
 * 
 */
public class NotifyConfig {
	private SharedPreferences sharedPreferences;

	private static final String NOTIFY_CONFIG_SPACE = "notifyConfigSpace";
	private static final String NOTIFY_CONFIG_KEY = "notifyConfigKey";
	/**
	 * The methods here neither read nor write this static flag.
	 */
	public static boolean showNotify = true;

	/**
	 * 判断是否开启通知显示开关
	 * 
	 */

	public boolean isShowNotifySwitch() {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(NOTIFY_CONFIG_SPACE, Context.MODE_PRIVATE);
		// An absent key yields true, so notifications are on by default.
		return sharedPreferences.getBoolean(NOTIFY_CONFIG_KEY, true);
	}

	public void setShowNotify(boolean show) {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(NOTIFY_CONFIG_SPACE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(NOTIFY_CONFIG_KEY, show).apply();
	}
}
