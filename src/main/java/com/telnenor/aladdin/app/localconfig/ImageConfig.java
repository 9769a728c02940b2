/*
 * Persists one flag, whether pictures switch automatically with the network, in a private
 * preferences file. Each call fetches the preferences from the application instance, and writes go
 * through apply().
 */
package com.telnenor.aladdin.app.localconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telnenor.aladdin.app.AladdinApplication;

/**
 * 图片显示规则配置
 * 
 */
public class ImageConfig {
	private static final String IMAGE_CONFIG_KEY = "imageConfigKey";
	private static final String IMAGE_CONFIG_SPACE = "imageConfigSpace";
	private SharedPreferences sharedPreferences;
	/**
	 * The methods here never touch these static flags; they only read and write the stored
	 * preference.
	 */
	public static boolean autoSwitchPic = true;
	public static boolean switch2high = false;
	/**
	 * 判断是否开启网络切换显示图片
	 * 
	 */
	public boolean isAutoSwitchPic() {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(IMAGE_CONFIG_SPACE, Context.MODE_PRIVATE);
		// Defaults to true when nothing has been stored yet.
		return sharedPreferences.getBoolean(IMAGE_CONFIG_KEY, true);
	}
	public void setIsAutoSwitchPic(boolean isAutoSwitchPic) {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(IMAGE_CONFIG_SPACE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(IMAGE_CONFIG_KEY, isAutoSwitchPic).apply();
	}
}
