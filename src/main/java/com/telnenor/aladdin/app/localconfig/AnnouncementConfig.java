/*
 * Stores three announcement settings in a private preferences file obtained from the application
 * instance: a show switch, a link and a text. Each getter and setter fetches the preferences anew,
 * so no setup call is needed before use. Setters write with apply(), which returns before the
 * write reaches disk. Later reads in the same process still see the new value.
 */
package com.telnenor.aladdin.app.localconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telnenor.aladdin.app.AladdinApplication;

/**
 * 公告配置
 * 
 */
public class AnnouncementConfig {
	/**
	 * Every method overwrites this before using it, so it only holds the last fetched preferences
	 * object.
	 */
	private SharedPreferences sharedPreferences;

	private static final String ANNOUNCEMENT_CONFIG_SPACE = "AnnouncementConfigSpace";
	private static final String ANNOUNCEMENT_CONFIG_SHOW = "AnnouncementConfigShow";
	private static final String ANNOUNCEMENT_CONFIG_URL = "AnnouncementConfigUrl"; //公告链接
	private static final String ANNOUNCEMENT_CONFIG_CONTENT= "AnnouncementConfigcontent"; //公告内容
	/**
	 * These static fields are separate from the stored values: none of the getters or setters here
	 * reads or writes them.
	 */
	public static boolean showAnnouncement = true;
	public static String url = null; //公告链接
	public static String content = null; //公告内容

	/**
	 * 判断是否开启公告显示开关
	 * 
	 */

	public boolean isShowAnnouncementSwitch() {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		// An absent key yields true, so the announcement shows until setShowAnnouncement(false)
		// has been stored.
		return sharedPreferences.getBoolean(ANNOUNCEMENT_CONFIG_SHOW, true);
	}

	/**
	 * 是否显示公告
	 */
	public void setShowAnnouncement(boolean show) {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(ANNOUNCEMENT_CONFIG_SHOW, show).apply();
	}

	/**
	 * 公告链接
	 */
	public String getUrl() {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		// Returns null when no link has been stored.
		return sharedPreferences.getString(ANNOUNCEMENT_CONFIG_URL, null);
	}

	public void setUrl(String url) {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Storing null with putString removes the key, so getUrl returns null again afterwards.
		editor.putString(ANNOUNCEMENT_CONFIG_URL, url).apply();
	}

	/**
	 * 公告内容
	 */
	public String getContent() {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		// Returns null when no text has been stored; setContent(null) removes the key the same
		// way.
		return sharedPreferences.getString(ANNOUNCEMENT_CONFIG_CONTENT, null);
	}

	public void setContent(String content) {
		sharedPreferences = AladdinApplication.getInstance().getSharedPreferences(ANNOUNCEMENT_CONFIG_SPACE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(ANNOUNCEMENT_CONFIG_CONTENT, content).apply();
	}
}
