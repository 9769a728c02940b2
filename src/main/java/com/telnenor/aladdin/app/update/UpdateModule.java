/*
 * Checks whether an update package is already on the device, asks the user whether to download it,
 * downloads it over HTTP on a background thread with progress notifications, checks it by MD5 and
 * offers to install it. doNeedUpdateFlow is the entry point: it chooses external or internal
 * storage, sets apkPathAndName, and either offers the existing file or shows the update dialog.
 * Accepting goes through doNormalUpdateFlow (the Wi-Fi check) to doNormalUpdate, which registers a
 * cancel receiver and starts GetDataSource. The worker reports back through a Handler bound to
 * this object, whose handleMessage shows the success or failure UI. The volatile canDownloadApk
 * flag, cleared by MyReciver, and apkPathAndName, which the worker may reassign, are shared across
 * threads.
 */
package com.telnenor.aladdin.app.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.framework.cache.MemoryMgr;
import com.telnenor.aladdin.app.update.data.UpdateResult;
import com.telnenor.aladdin.app.update.uicomponent.CommonAlertDialog;
import com.telnenor.aladdin.app.update.uicomponent.UpdateTipsDialog;
import com.telnenor.aladdin.app.update.util.UpdateNotifyUtil;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.taobao.statistic.TBS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class UpdateModule implements Handler.Callback {

	/**
	 * Sent as the message `what` from the worker when the URL is not a network URL.
	 */
	private static final String MSG_ERROR_URL = "错误的下载地址";
	private static final int UPDATEAPK = 1;
	private static final int UPDATEPRESENT = 2;
	private static final int NOTIFY_ID = 10000;
	private static final String DOWN_LOAD_START = "麻吉宝客户端已转入后台下载，请稍候";
	private static final String NOT_WIFI_ETAO = "检查到您当前不在WIFI网络下，下载【麻吉宝】需要消耗约%d M流量，是否继续下载";
	/**
	 * MSG_DOWNLOAD_ERROR and MSG_DOWNLOAD_SUCCESS travel in arg1 of an UPDATEAPK message, not as
	 * `what`.
	 */
	private static final int MSG_DOWNLOAD_ERROR = 500000;
	private static final int MSG_DOWNLOAD_SUCCESS = 200000;

	public static final int UPDATECODE_ERROR_URL = -10;

	Notification notification = null;
	NotificationManager notifyManager = null;

	Thread thread_GetData = null;
	/**
	 * Volatile because MyReciver clears it on the main thread while the download loop reads it on
	 * the worker thread.
	 */
	volatile boolean canDownloadApk = true;
	private Handler handler = null;
	private boolean isRunDownloadApk = false;
	private int updatePercent = 0;
	/**
	 * External storage directory with a trailing slash, or empty when external storage is
	 * unmounted or too small.
	 */
	private String currentTempFilePath = "";
	private String currentTempFilePath_V2 = "";
	private Activity activityContext = null;
	private Context appContext = null;
	private MyReciver cancelReceiver = null;

	private String message = "";

	/**
	 * Static, so the file name chosen from the download URL outlives this instance; buildApkFile
	 * only fills it when it is still empty.
	 */
	private static String mApkFileName = "";
	private UpdateResult updateResult;
	private String apkPathAndName = "";
	private String apkPathAndName_V2 = "";
	public static final int TIMEOUT = 5000;

	/**
	 * The Handler is bound to the looper of the constructing thread, so worker messages are
	 * handled there.
	 */
	public UpdateModule(Activity context) {
		handler = new Handler(this);
		this.activityContext = context;
		appContext = AladdinApplication.getInstance().getApplicationContext();
		notification = new Notification();
		notification.icon = R.drawable.progress_icon;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notifyManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Takes the last path segment, so ".../dl/app_2.apk" gives "app_2.apk".
	 */
	private static String getDownLoadApkName(String downLoadUrl) {
		String[] array = downLoadUrl.split("/");
		return array[array.length - 1];
	}

	private static String buildApkFile(UpdateResult result) {
		if (TextUtils.isEmpty(mApkFileName)) {
			String version = result.getVersion();
			String name = result.getName();
			mApkFileName = name + "@MGB_" + version + ".apk";
		}
		return mApkFileName;
	}

	/**
	 * Maps the whole file read-only and hashes it. BigInteger.toString(16) drops leading zeros, so
	 * a digest whose first byte is 0x0a yields 31 hex digits. Any exception is printed and null is
	 * returned.
	 */
	public static String getMd5ByFile(File file) {
		String value = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5;
			md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			BigInteger bi = new BigInteger(1, md5.digest());
			value = bi.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	/**
	 * isDigitsOnly rejects "-5"; an empty string or "99999999999999999999" passes it but makes
	 * parseLong throw, so the default is returned.
	 */
	public static long toLong(String value, long defaultValue) {
		if (value != null && TextUtils.isDigitsOnly(value)) {
			try {
				return Long.parseLong(value);
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * The declared size is parsed with default 0, so an unreadable size makes every space check
	 * pass.
	 */
	public void doNeedUpdateFlow(Activity context,
			UpdateResult result) {
		this.updateResult = result;
		String downLoadUrl = result.getUrl();
		mApkFileName = getDownLoadApkName(downLoadUrl);
		// External storage is chosen only if it is mounted and has more free bytes than the
		// package size.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& (MemoryMgr.getAvailableExternalMemorySize() > toLong(
						updateResult.getSize(), 0))) {
			currentTempFilePath = Environment.getExternalStorageDirectory()
					+ "/";
		}

		// When internal space is short, work may go on only if an external path was set above;
		// otherwise an error toast ends the flow.
		if (MemoryMgr.getAvailableInternalMemorySize() < toLong(
				updateResult.getSize(), 0)) {

			if (TextUtils.isEmpty(currentTempFilePath)) {
				showErrorMessage(activityContext.getResources().getString(
						R.string.notice_errormemory));
				return;
			}

		} else {
			currentTempFilePath_V2 = context.getFilesDir() + "/";
		}

		// The worker writes to this path and retries under the files directory if opening it
		// fails.
		apkPathAndName = currentTempFilePath + mApkFileName;

		apkPathAndName_V2 = currentTempFilePath_V2 + mApkFileName;
		Log.d("apkPathAndName", apkPathAndName);
		File fileSD = new File(apkPathAndName);
		File fileInner = new File(apkPathAndName_V2);
		// The external copy is checked before the internal one.
		if (fileSD.isFile() && fileSD.exists()) {
			if (isApkExists(result, fileSD)) {
				notifyApkAlreadyHave();
			} else {
				showUpdateDialog(context, result);
			}

		} else if (fileInner.isFile() && fileInner.exists()) {
			// Redirects apkPathAndName to the internal copy so that install, delete and the worker
			// all use it.
			apkPathAndName = apkPathAndName_V2;
			if (isApkExists(result, fileInner)) {
				notifyApkAlreadyHave();
			} else {
				showUpdateDialog(context, result);
			}

		} else {
			showUpdateDialog(context, result);
		}

	}

	/**
	 * The file matches when the server's MD5 text contains the local hex digest. On a mismatch
	 * apkPathAndName is deleted. If hashing failed, nothing is deleted and false is returned.
	 */
	private boolean isApkExists(UpdateResult result, File file) {
		boolean result_f = false;
		String md5Str = result.getMd5();
		String apkMd5Str = getMd5ByFile(file);
		if (!TextUtils.isEmpty(apkMd5Str)) {
			if (md5Str.contains(apkMd5Str)) {
				result_f = true;
			} else {
				deleteApkFile();
			}
		}
		return result_f;
	}

	/**
	 * Removes any progress notification, then offers to install the existing file or download it
	 * again.
	 */
	private void notifyApkAlreadyHave() {
		notifyManager.cancel(NOTIFY_ID);
		openApk(true);
	}

	/**
	 * The left button starts the download; any other button only logs an "AutoUpdate"/"no" event.
	 */
	private void showUpdateDialog(Activity context,
			UpdateResult updateResult) {
		notifyManager.cancel(NOTIFY_ID);
		UpdateTipsDialog dialog = new UpdateTipsDialog(context, "",
				updateResult.getVersion(), updateResult.getInfo(), false,
				new DialogClickOListener(false, updateResult), null);
		dialog.show();
	}

	/**
	 * The download result code goes in arg1, so handleMessage switches on arg1 inside the
	 * UPDATEAPK case.
	 */
	private Message buildMessage(int result) {
		Message msg = Message.obtain();
		msg.what = UPDATEAPK;
		msg.obj = message;
		msg.arg1 = result;
		return msg;
	}

	private void showErrorMessage(String text) {
		Toast toast = Toast.makeText(AladdinApplication.getInstance(), text,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	class AlertDialogClickOListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				openFile(apkPathAndName);
			} catch (Exception e) {
				showErrorMessage(activityContext.getResources().getString(
						R.string.notice_erroropenpacage));
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes whichever copy exists, external first, and restarts the download only if the delete
	 * succeeded.
	 */
	class DeleteAndRedownLoadClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			File fileSD = new File(apkPathAndName);
			File fileInner = new File(apkPathAndName_V2);
			if (fileSD.isFile() && fileSD.exists()) {
				if (fileSD.delete()) {
					doNormalUpdateFlow(updateResult);
				}
			} else if (fileInner.isFile() && fileInner.exists()) {
				if (fileInner.delete()) {
					doNormalUpdateFlow(updateResult);
				}
			}
		}
	}

	class DialogClickOListener implements OnClickListener {
		private boolean isHighSpeed;
		private UpdateResult updateResult;

		public DialogClickOListener(boolean isHighSpeed,
				UpdateResult updateResult) {
			this.isHighSpeed = isHighSpeed;
			this.updateResult = updateResult;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.update_left_button:
				doNormalUpdateFlow(updateResult);
				break;

			default:
				TBS.Ext.commitEvent(19999, "AutoUpdate", "no");
				break;
			}
		}
	}

	private void doNormalUpdateFlow(UpdateResult updateResult) {
		if (NetWorkUtil.isWifi()) {
			doNormalUpdate();
		} else {
			// Integer division by 1048576 gives whole MiB: 15728640 bytes gives 15, and anything
			// under 1 MiB shows 0.
			int totalMSize = Integer.parseInt(updateResult.getSize()) / 1048576;
			String notWifiTips = String.format(NOT_WIFI_ETAO, totalMSize);
			if (activityContext != null) {
				CommonAlertDialog etaoDailog = new CommonAlertDialog(
						activityContext,
						activityContext.getResources().getString(
								R.string.diaolg_title_update),
						notWifiTips,
						activityContext.getResources().getString(
								R.string.dialog_OK_download),
						activityContext.getResources().getString(
								R.string.dialog_cancel_download),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								doNormalUpdate();
							}
						});
				etaoDailog.show();
			}
		}
	}

	/**
	 * Unregistering the earlier receiver first keeps repeated downloads from stacking receivers.
	 * The action string matches the cancel intent the worker builds for the progress notification.
	 * The thread is a daemon, so it does not keep the process alive.
	 */
	private void doNormalUpdate() {
		try {
			showErrorMessage(DOWN_LOAD_START);
			UpdateNotifyUtil.buildDownLoadStartNofity(appContext, notification);
			notifyManager.notify(NOTIFY_ID, notification);
			IntentFilter filter = new IntentFilter();
			filter.addAction(appContext.getPackageName()
					+ "cancelDownloadApk");
			if (cancelReceiver != null) {
				appContext.unregisterReceiver(cancelReceiver);
			}
			cancelReceiver = new MyReciver();
			appContext.registerReceiver(cancelReceiver, filter);
			thread_GetData = new Thread(new GetDataSource(updateResult));
			thread_GetData.setDaemon(true);
			thread_GetData.start();
		} catch (Exception e) {
			showErrorMessage(activityContext.getResources().getString(
					R.string.notice_errordownload));
			notifyManager.cancel(NOTIFY_ID);
			deleteApkFile();
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the file at apkPathAndName, which may have been switched to the internal copy.
	 */
	private void deleteApkFile() {
		File myFile = new File(apkPathAndName);
		if (myFile.exists()) {
			myFile.delete();
		}
	}

	/**
	 * Runs on the handler's thread. Returning false lets Handler's own handleMessage also receive
	 * the message.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case UPDATECODE_ERROR_URL:
			showErrorMessage(MSG_ERROR_URL);
			break;
		case UpdateModule.UPDATEAPK:
			isRunDownloadApk = false;
			if (msg.arg1 == MSG_DOWNLOAD_SUCCESS) {
				notifyManager.cancel(NOTIFY_ID);
				notifyDownLoadFinished();
				openApk(false);

			} else if (msg.arg1 == MSG_DOWNLOAD_ERROR) {
				downLoadFail();
			}
			break;
		}
		return false;
	}

	private void downLoadFail() {
		notifyManager.cancel(NOTIFY_ID);
		deleteApkFile();
		showErrorMessage(activityContext.getResources().getString(
				R.string.notice_errorupdate));
	}

	/**
	 * ACTION_VIEW with the package-archive MIME type opens the installer. FLAG_ACTIVITY_NEW_TASK
	 * is required because the activity is started from the application context.
	 */
	private void openFile(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		appContext.startActivity(intent);
		notifyManager.cancel(NOTIFY_ID);
	}

	/**
	 * isDown true means the file was already present: offer install or delete and redownload.
	 * False means a fresh download: offer install only.
	 */
	private void openApk(boolean isDown) {
		if (isDown) {
			if (activityContext != null) {
				CommonAlertDialog alertDailog = new CommonAlertDialog(
						activityContext,
						activityContext.getResources().getString(
								R.string.diaolg_title),
						activityContext.getResources().getString(
								R.string.dialog_message_download_before),
						activityContext.getResources().getString(
								R.string.dialog_OK),
						activityContext.getResources().getString(
								R.string.dialog_message_redownload),
						new DeleteAndRedownLoadClickListener(),
						new AlertDialogClickOListener());
				alertDailog.show();
			}

		} else {
			if (activityContext != null) {
				CommonAlertDialog alertDailog = new CommonAlertDialog(
						activityContext,
						activityContext.getResources().getString(
								R.string.dialog_message_download_success),
						new AlertDialogClickOListener());
				alertDailog.show();
			}
		}

	}

	/**
	 * Replaces the progress notification under the same NOTIFY_ID with one that points at the
	 * finished file.
	 */
	private void notifyDownLoadFinished() {
		Notification notification = UpdateNotifyUtil
				.buildDownLoadFinishNofity(appContext, apkPathAndName);
		notifyManager.notify(NOTIFY_ID, notification);
	}

	public class GetDataSource implements Runnable {
		private UpdateResult result = null;

		public GetDataSource(UpdateResult result) {
			this.result = result;
		}

		@Override
		public void run() {
			// Reset so that a cancel from an earlier run does not stop this one.
			canDownloadApk = true;
			if (!URLUtil.isNetworkUrl(result.getUrl())) {
				handler.sendEmptyMessage(UPDATECODE_ERROR_URL);

			} else {
				String updateUrl = result.getUrl();
				InputStream input = null;
				FileOutputStream output = null;
				HttpURLConnection conn = null;
				try {
					isRunDownloadApk = true;
					URL myURL = new URL(updateUrl);
					int apkSize = 0;
					int tempApkSize = 0;
					Log.i("Update", updateUrl);
					conn = (HttpURLConnection) myURL.openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.connect();
					// -1 when the server sends no Content-Length; the final check then accepts any
					// byte count.
					apkSize = conn.getContentLength();
					input = conn.getInputStream();
					if (input == null) {
						throw new RuntimeException("stream is null");
					}
					try {
						File myTempFile = new File(apkPathAndName);
						output = new FileOutputStream(myTempFile);
					} catch (FileNotFoundException e) {
						// The target file could not be opened. If internal space is also short, a
						// toast is posted to the handler thread and the run ends with no result
						// message; finally still closes the stream and connection.
						if (MemoryMgr.getAvailableInternalMemorySize() < toLong(
								updateResult.getSize(), 0)) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									showErrorMessage(activityContext.getResources()
											.getString(R.string.notice_errormemory));
								}
							});
							return;
						}
						// Falls back to the app files directory and overwrites the shared path, so
						// the later install and delete use this file.
						apkPathAndName = appContext.getFilesDir() + "/"
								+ mApkFileName;
						File myTempFile = new File(apkPathAndName);
						output = new FileOutputStream(myTempFile);
					}
					byte buf[] = new byte[409200];
					boolean flag = true;
					int tempSize;
					// Stops on end of stream, where read returns -1, or when a cancel clears
					// canDownloadApk.
					while (flag && isRunDownloadApk && canDownloadApk) {
						tempSize = input.read(buf);

						if (tempSize > 0) {
							output.write(buf, 0, tempSize);
							tempApkSize += tempSize;
							// For example, 2046000 of 4092000 bytes gives 50.
							updatePercent = percent(tempApkSize, apkSize);
							// Skips the notification update once cancelled, so the receiver's
							// cancel of the notification is not undone.
							if (canDownloadApk) {
								Intent intent = new Intent(appContext.getPackageName()+ "cancelDownloadApk");
								UpdateNotifyUtil.buildDownLoadingNofity(
										appContext, notification,
										updatePercent, intent);
								notifyManager.notify(NOTIFY_ID,
										notification);
								handler.sendEmptyMessage(UPDATEPRESENT);
							}
						} else {
							break;
						}
					}
					// Ends without any result message when the run flag has been cleared.
					if (!isRunDownloadApk) {
						return;
					}
					// Mode 644 lets other processes read the file, which the installer needs when
					// it sits in private storage.
					chmod("644", apkPathAndName);
					// The output is closed before hashing so that all written bytes are on disk;
					// the finally block closes again afterwards.
					if (input != null) {
						try {
							input.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (output != null) {
						try {
							output.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
					// Success needs the full length, unless it is unknown, and an MD5 match.
					// Failure is reported only when the user did not cancel, so a cancel shows no
					// error toast.
					if ((apkSize < 0 || tempApkSize == apkSize)
							&& isApkExists(result, new File(apkPathAndName))) {
						Message msg = buildMessage(MSG_DOWNLOAD_SUCCESS);
						handler.sendMessage(msg);
					} else {
						if (canDownloadApk) {
							Message msg = buildMessage(MSG_DOWNLOAD_ERROR);
							handler.sendMessage(msg);
						}
					}

				} catch (Exception ex) {
					Message msg = buildMessage(MSG_DOWNLOAD_ERROR);
					handler.sendMessage(msg);
					return;
				} finally {
					if (input != null) {
						try {
							input.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (output != null) {
						try {
							output.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}
	}

	/**
	 * Float division: zi 5, mu 0 gives Infinity, which casts to Integer.MAX_VALUE; 0/0 gives NaN,
	 * which casts to 0.
	 */
	public static int percent(float zi, float mu) {
		float result = (zi / mu) * 100;
		return (int) result;
	}

	/**
	 * Starts an external chmod process and does not wait for it to finish.
	 */
	public static void chmod(String permission, String path) {
		try {
			String command = "chmod " + permission + " " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the cancel broadcast: clearing canDownloadApk stops the download loop at its next
	 * check, and the notification is removed even if interrupt throws.
	 */
	private class MyReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (thread_GetData != null) {
				canDownloadApk = false;
				try {
					thread_GetData.interrupt();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					notifyManager.cancel(NOTIFY_ID);
				}
			}
		}
	}
}
