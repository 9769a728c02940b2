/*
 * Saves the system auto-rotate setting (ACCELEROMETER_ROTATION, read as 0 when absent) so it can
 * be written back later. The value is captured when the singleton is first created and again by
 * setRotateFlag; revertRotateFlag restores whatever was captured last, so callers should snapshot
 * before changing the setting.
 */
package com.telnenor.aladdin.app.manager;

import android.provider.Settings;

import com.telnenor.aladdin.app.AladdinApplication;

public class RotateManager {

    private int orignalRotateFlag = 0;

    private RotateManager() {
        orignalRotateFlag = Settings.System.getInt(AladdinApplication.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static RotateManager getInstance() {
        return SingleHolder.rotateManager;
    }

    public void revertRotateFlag() {
        Settings.System.putInt(AladdinApplication.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, orignalRotateFlag);
    }

    public void setRotateFlag() {
        orignalRotateFlag = Settings.System.getInt(AladdinApplication.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    private static final class SingleHolder {
        private static final RotateManager rotateManager = new RotateManager();
    }
}
