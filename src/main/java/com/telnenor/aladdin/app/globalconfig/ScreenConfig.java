/*
 * Static screen width, height and density, all zero until assigned.
 */
package com.telnenor.aladdin.app.globalconfig;

public class ScreenConfig {
    public static int screenWidth = 0;

    public static int screenHeight = 0;


    public static float screenDensity = 0.0f;
}
