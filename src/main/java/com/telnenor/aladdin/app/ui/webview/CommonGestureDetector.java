/*
 * Turns horizontal flings into left or right callbacks on an optional MoveListenner, for use as
 * the listener of an Android GestureDetector.
 */
package com.telnenor.aladdin.app.ui.webview;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.telnenor.aladdin.app.utils.AliLog;

public class CommonGestureDetector extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;//检测速度。
	private Handler handler ;
	private MoveListenner moveListenner;

	public CommonGestureDetector(MoveListenner moveListenner){
		this.moveListenner = moveListenner;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
	    try {  
	        // A fling that drifts more than 250 px vertically does not count as horizontal. For
	        // example, a fling from x=400 to x=250 at speed 300 moves 150 px left, which is over
	        // 120, and its speed is over 200, so moveToLeft fires.
	        if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)  
	            return false;
	        
	    	if ( e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {
	    		if ( moveListenner != null ) {
	    			moveListenner.moveToLeft();
	    		}
				AliLog.LogD("MSG_MOVE_TO_LEFT", "MSG_MOVE_TO_LEFT");

	        } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	        	if ( moveListenner != null ) {
	        		moveListenner.moveToRight();
	    		}
	        	AliLog.LogD("MSG_MOVE_TO_LEFT", "MSG_MOVE_TO_RIGHT");

	        }
	    } catch (Exception e) { 
	    	AliLog.LogD("onFling error", e.getMessage());
	    }	       
		// Always returns false, so the fling is never reported as consumed. Exceptions are logged
		// and swallowed.
		return false; 
	}
	
	public interface MoveListenner {
		public void moveToLeft();
		public void moveToRight();
	}
}
