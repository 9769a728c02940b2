/*
 * Posts push messages as status-bar notifications through one shared NotificationManager, and
 * reports whether the app's own process is in the background. The manager is fetched lazily from
 * the first Context passed to the six-argument nofity and kept in a static field. Each call builds
 * a new Notification, picks sound and vibration defaults from the two flags, and shows it under a
 * random id.
 */
package com.telnenor.aladdin.app.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.PushMsgInfo;

import java.util.List;
import java.util.Random;

public class NotifyUtil {
	private static NotifyUtil instance = null;
	private static NotificationManager notifyManager = null;
	private Notification notify = null;

	private NotifyUtil() {

	}

	public static synchronized NotifyUtil getInstance() {
		if (instance == null) {
			instance = new NotifyUtil();
		}
		return instance;
	}

	/**
	 * Shortcut that always asks for both sound and vibration.
	 */
	public void nofity(Context context, PendingIntent intent,
			PushMsgInfo msgInfo, boolean deleNotify) {
		nofity(context, intent, msgInfo, deleNotify, true, true);
	}

	public void nofity(Context context, PendingIntent intent,
			PushMsgInfo msgInfo, final boolean deleNotify, final boolean sound,
			final boolean shake) {
		if (notifyManager == null) {
			notifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// notify is rebuilt on every call, so the field only ever holds the most recent
		// notification.
		notify = new Notification();
		notify.icon = R.drawable.ic_launcher_s;
		notify.flags = Notification.FLAG_AUTO_CANCEL;
		// When sound and shake are both false, none of the three branches runs and defaults keeps
		// the value the new Notification started with.
		if (shake && sound) {
			notify.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		}
		if (shake && !sound) {
			notify.defaults = Notification.DEFAULT_VIBRATE;
		}
		if (!shake && sound) {
			notify.defaults = Notification.DEFAULT_SOUND;
		}
		notify.tickerText = msgInfo.ticker;
		notify.setLatestEventInfo(context, msgInfo.title, msgInfo.text, intent);
		Random r = new Random();
		// A fresh random id on each call lets every message show as its own entry instead of
		// replacing the previous one.
		int nofityId = r.nextInt();
		notifyManager.notify(nofityId, notify);
		// With deleNotify, the entry is cancelled under the same id right after it is posted.
		if (deleNotify) {
			notifyManager.cancel(nofityId);
		}
	}

	public boolean isBackground(Context context) {
		boolean res = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Returns false when no running process matches the package name. Otherwise it returns
		// true for any importance other than foreground, so a visible or service importance counts
		// as background.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				res = appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				break;
			}
		}
		return res;
	}
}
