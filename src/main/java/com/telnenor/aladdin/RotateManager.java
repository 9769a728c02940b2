/*
 * Remembers the system auto-rotate setting and writes it back later: setRotateFlag records the
 * current value (0 when unset), and revertRotateFlag restores it. The holder class builds the
 * instance lazily on the first getInstance call. Its constructor also records the value, so
 * AladdinApplication.appContext must be set by then.
 */
package com.telnenor.aladdin;

import android.provider.Settings;

import com.telnenor.aladdin.app.AladdinApplication;

public class RotateManager {

	private RotateManager() {
		orignalRotateFlag = android.provider.Settings.System
				.getInt(AladdinApplication.appContext.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
		System.out.println("orignalRotateFlag.RotateManager"
				+ orignalRotateFlag);
	}

	public static RotateManager getInstance() {
		return SingleHolder.rotateManager;
	}

	private static final class SingleHolder {
		private static final RotateManager rotateManager = new RotateManager();
	}

	private int orignalRotateFlag = 0;

	public void revertRotateFlag() {
		android.provider.Settings.System.putInt(
				AladdinApplication.appContext.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, orignalRotateFlag);
		System.out.println("orignalRotateFlag.revertRotateFlag"
				+ orignalRotateFlag);
	}

	public void setRotateFlag() {
		orignalRotateFlag = android.provider.Settings.System
				.getInt(AladdinApplication.appContext.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
		System.out.println("orignalRotateFlag" + orignalRotateFlag);
	}

}
