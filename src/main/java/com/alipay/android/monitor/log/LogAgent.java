package com.alipay.android.monitor.log;

import android.content.Context;

import com.alipay.android.monitor.util.MonitorLogCat;
import com.taobao.nbcache.BuildConfign;

/**
 * Static entry points for writing and uploading monitor logs. onError, update2Server and writeLog
 * do nothing unless MonitorConstants.LOG_SWITCH is on.
 */
public class LogAgent {
	private static final String TAG = "LogAgent";

	/**
	 * Only sets the debug flag; no other setup happens here.
	 */
	public static void init() {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
	}

	/**
	 * a client reg an identifier before writing a log
	 */
	public static void initClient(ClientInfo clientInfo) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		MonitorStateInfo.getInstance().registClient(clientInfo);
	}

	/**
	 * writes an error log
	 */
	public static void onError(final Context context,
			final ErrorLogItem errorLogItem) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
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
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
		MonitorStateInfo.getInstance().unRegistClient();
	}

	/**
	 * uploads the recorded logs to the server
	 */
	public static void update2Server(final Context context) {
		if(BuildConfign.isDebug()){
			BuildConfign.setDebugFlag(1);
		}else{
			BuildConfign.setDebugFlag(0);
		}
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
		// Unlike the other entry points, this sets no debug flag. MonitorManager receives the
		// application context rather than the caller's own context.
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
