package com.alipay.android.monitor.log;

import android.content.Context;

import com.alipay.android.monitor.util.MonitorLogCat;

/**
 * Static entry points for writing and uploading monitor logs. onError, update2Server and writeLog
 * do nothing unless MonitorConstants.LOG_SWITCH is on.
 */
public class LogAgent {
	private static final String TAG = "LogAgent";

	/**
	 * No setup happens here.
	 */
	public static void init() {
	}

	/**
	 * a client reg an identifier before writing a log
	 */
	public static void initClient(ClientInfo clientInfo) {
		MonitorStateInfo.getInstance().registClient(clientInfo);
	}

	/**
	 * writes an error log
	 */
	public static void onError(final Context context,
			final ErrorLogItem errorLogItem) {
		// A null context or a closed switch drops the error silently. Any exception, including one
		// from a null errorLogItem, is only logged.
		if (context == null) {
			return;
		}
		try {
			if (!MonitorConstants.LOG_SWITCH) { // if not open switch
				return;
			}
			MonitorManager monitorManager = new MonitorManager(context,
					errorLogItem.getErrorStr(),
					errorLogItem.getExceptionType(), errorLogItem.getViewID(),
					4);
			monitorManager.writeLog();
		} catch (Exception e) {
			// String concatenation turns a null message into the text "null".
			MonitorLogCat.Logd(TAG, e.getMessage() + "");
		}
	}

	public static void unInit() {
		MonitorStateInfo.getInstance().unRegistClient();
	}

	/**
	 * uploads the recorded logs to the server
	 */
	public static void update2Server(final Context context) {
		if (context == null) {
			return;
		}
		try {

			// Context is checked for null but is not passed to the upload.
			if (MonitorConstants.LOG_SWITCH) { // if open switch
				LogSendManager.uploadLog();
			}

		} catch (Exception e) {
			MonitorLogCat.Logd(TAG, e.getMessage() + "");
		}
	}

	/**
	 * logs the client's operation
	 */
	public static void writeLog(final Context context, final LogItem logItem) {
		// MonitorManager receives the application context rather than the caller's own context.
		try {
			if (context == null) {
				return;
			}
			if (!MonitorConstants.LOG_SWITCH) {
				return;
			}
			MonitorManager monitorManager = new MonitorManager(
					context.getApplicationContext(),
					logItem.getBehaviourIdEnum(), logItem.getBehaviourStatus(),
					logItem.getStatusMessage(), logItem.getAppID(),
					logItem.getAppVersion(), logItem.getViewID(),
					logItem.getRefViewID(), logItem.getSeed(), logItem.getUrl(),
					logItem.getBehaviourPro(), logItem.getLogPro(),
					logItem.getExtendParams());
			monitorManager.writeLog();

		} catch (Exception e) {
			MonitorLogCat.Logd(TAG, e.getMessage() + "");
		}
	}
	
}
