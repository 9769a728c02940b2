/*
 * Turns horizontal fling gestures into moveToLeft or moveToRight callbacks on a supplied listener.
 */
package com.telnenor.aladdin.app;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telnenor.aladdin.app.utils.AliLog;

public class CommonGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private Handler handler;
	private MoveListenner moveListenner;
	
	
	public interface MoveListenner {
		void moveToLeft();
		void moveToRight();
	}


	public CommonGestureDetector(MoveListenner moveListenner) {
		this.moveListenner = moveListenner;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			// A fling that drifts more than 250 px vertically is not treated as a swipe.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;

			// Example: a fling that starts at x 400 and ends at x 250 moves 150 px left, which is
			// above 120, so at a speed over 200 px/s it calls moveToLeft.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				if (moveListenner != null) {
					moveListenner.moveToLeft();
				}
				AliLog.LogD("MSG_MOVE_TO_LEFT", "MSG_MOVE_TO_LEFT");
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				if (moveListenner != null) {
					moveListenner.moveToRight();
				}
				AliLog.LogD("MSG_MOVE_TO_LEFT", "MSG_MOVE_TO_RIGHT");
			}
		} catch (Exception e) {

			AliLog.LogD("onFling error", e.getMessage());
		}

		// Always returns false, so the fling is not reported as consumed; any exception, such as a
		// null start event, is only logged.
		return false;
	}

}
