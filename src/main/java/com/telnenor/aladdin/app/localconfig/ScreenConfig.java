/*
 * Public static holders for screen density, width and height; all start at 0 and nothing here sets
 * them.
 */
package com.telnenor.aladdin.app.localconfig;

public class ScreenConfig {
	/**
	 * 屏幕密度
	 */
	public static float screenDensity = 0;
	/**
	 * 屏幕宽度
	 */
	public static int screenWidth;
	/**
	 * 屏幕高度
	 */
	public static int screenHeight;

}
