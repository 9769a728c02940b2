/*
 * Handles the end of a hot-patch download. On success it passes the downloaded path, group,
 * version and expected MD5 to the HotPatchManager singleton for loading, then notifies the result
 * callback. On error it only notifies the callback. Only when a callback exists and the manager
 * has a statistics listener does it send event 22064, with a "download" entry recording the
 * outcome.
 */
package com.taobao.updatecenter.hotpatch;

import android.content.Context;

import com.taobao.update.Downloader;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听下载事件<br>
 * 下载成功则在后台线程加载补丁
 */
public class HotPatchDownloaderListener implements Downloader.OnDownloaderListener {
	private String expectMd5;
	private DownloadResultListener mDownloadResult;
	private Context mContext;
	private String mGroup;
	private String version;

	public HotPatchDownloaderListener(String group, String version, String md5, DownloadResultListener downloadResult,
			Context context) {
		this.version = version;
		this.expectMd5 = md5;
		this.mDownloadResult = downloadResult;
		this.mGroup = group;
		this.mContext = context;
	}

	public void onDownloadProgress(int process) {
	}

	public void onDownloadError(int errorCode, String msg) {
		if (this.mDownloadResult != null) {
			// Any exception from the callback or the logging is swallowed, so it never reaches the
			// downloader.
			try {
				this.mDownloadResult.onFail();

				if (HotPatchManager.getInstance().getStatisticsListener() != null) {
					Map<String, String> data = new HashMap<String, String>();
					data.put("download", "failed");
					HotPatchManager.getInstance().getStatisticsListener().sendLog(22064, data);
				}
			} catch (Exception ex) {
			}
		}
	}

	public void onDownloadFinsh(final String apkPath) {
		// Loading runs on its own thread, so onSuccess fires below without waiting for the patch
		// to load.
		new Thread() {
			@Override
			public void run() {
				HotPatchManager.getInstance().loadDownloadedPatch(mGroup, apkPath, version, expectMd5);
			}
		}.start();

		if (this.mDownloadResult != null) {
			try {
				this.mDownloadResult.onSuccess();

				if (HotPatchManager.getInstance().getStatisticsListener() != null) {
					Map<String, String> data = new HashMap<String, String>();
					data.put("download", "sucessed");
					HotPatchManager.getInstance().getStatisticsListener().sendLog(22064, data);
				}
			} catch (Exception ex) {
			}
		}
	}
}
