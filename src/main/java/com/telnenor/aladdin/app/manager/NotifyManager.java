/*
 * Posts a status-bar notification built from a PushMsgInfo's ticker, title and text, and checks
 * whether the app's process is in the foreground. One shared instance caches the system
 * NotificationManager after its first use. Each post gets a random id, so successive notifications
 * normally don't replace each other.
 */
package com.telnenor.aladdin.app.manager;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.PushMsgInfo;

import java.util.List;
import java.util.Random;

public class NotifyManager {

	/**
	 * getInstance is synchronized, so only one instance is created even when threads race on first
	 * use.
	 */
	private static NotifyManager instance = null;
	private static NotificationManager notifyManager = null;
	private Notification notify = null;

	
	private NotifyManager() {
		
	}
	
	
	public static synchronized NotifyManager getInstance() {
		if (instance == null) {
			instance = new NotifyManager();
		}
		return instance;
	}
	
	/**
	 * Shorthand that enables both sound and vibration.
	 */
	public void nofity(Context context, PendingIntent intent, PushMsgInfo info, boolean needCancel) {
		nofity(context, intent, info, needCancel, true, true);
	}
	
	public void nofity(Context context, PendingIntent intent, PushMsgInfo info, boolean needCancel,
			boolean needSound, boolean needVibrate) {
		
		if (notifyManager == null) {
			notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		notify = new Notification();
		notify.icon = R.drawable.ic_launcher;// 通知的图标
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		
		// The two defaults are distinct bits, so adding them equals OR-ing them: sound 1 plus
		// vibrate 2 gives 3. With both false, defaults stays 0, so the notification asks for
		// neither sound nor vibration.
		if ((needSound) && (needVibrate)) {
			notify.defaults = Notification.DEFAULT_SOUND + Notification.DEFAULT_VIBRATE;
		} else if ((needSound) && (!needVibrate)) {
			notify.defaults = Notification.DEFAULT_SOUND;
		} else if ((!needSound) && (needVibrate)) {
			notify.defaults = Notification.DEFAULT_VIBRATE;
		}

		notify.tickerText = info.ticker;// 通知的label
		notify.setLatestEventInfo(context,info.title, info.text, intent);
		Random random = new Random();
		// A random int can match an earlier id, in which case the earlier notification is
		// replaced.
		int notifyId = random.nextInt();
		
		notifyManager.notify(notifyId, notify);
		
		// Cancelling right after posting removes the notification from the list as soon as it is
		// shown.
		if (needCancel) {
			notifyManager.cancel(notifyId);
		}
		
	}
	
	/**
	 * Finds this app's process by package name. It returns true when that process's importance is
	 * anything other than foreground, and false when it is foreground or not in the list.
	 */
	public boolean isBackground(final Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
}
