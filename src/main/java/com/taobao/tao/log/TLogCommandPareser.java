/*
 * Parses a remote JSON command and dispatches on its "command" field. Command 1 gathers matching
 * log files and hands them to LogFileUploadManager, and command 3 reconfigures logging through
 * ITLogController, persists the settings in default SharedPreferences and replies. userId,
 * serviceId, serialNumber and taskId go into one params map that both handlers use for their
 * responses. parseCommond is synchronized on the class, so commands run one at a time, and any
 * exception is caught and logged.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.collect.LogFileUploadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TLogCommandPareser {

	private static final String TAG = "TLog.TLogCommandPareser";
	public static final int UPLOAD_FILE = 1;
	public static final int UPLOAD_LOG_RES = 2;
	public static final int START_RECORDING = 3;
	public static final int START_RECORDING_RES = 4;

	public static synchronized void parseCommond(Context context, String result, String userId, String serviceId) {
		try {

			JSONObject object = JSON.parseObject(result);
			if (object != null) {
				int serialNumber = object.getIntValue("serialNumber");
				int taskId = object.getIntValue("taskId");

				// getIntValue yields 0 for a missing key, but getInteger returns null. A missing
				// "command" then fails on unboxing and is caught below.
				int command = object.getInteger("command");
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", userId);
				params.put("serviceId", serviceId);
				params.put("serialNumber", serialNumber + "");
				params.put("taskId", taskId + "");
				// Other values, including the response codes 2 and 4, are ignored.
				switch (command) {
				case UPLOAD_FILE:
					parseUploadFile(context, object, params);
					break;
				case START_RECORDING:
					parseStartRecording(object, params);
					break;
				}

			}
		} catch (Exception e) {
			if (e != null) {
				Log.i(TAG, "The exception is happened during parseing the command!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析上传日志命令指令
	 */
	private static void parseUploadFile(Context context, JSONObject object, Map<String, String> params)
			throws Exception {
		JSONArray jsonArray = object.getJSONArray("data");
		if (jsonArray != null) {
			LogFileUploadManager uploaderManager = LogFileUploadManager.getInstances(context);
			// While an upload is running, the new command is refused with a failure response and
			// nothing is queued.
			if (uploaderManager.isUploading()) {
				TLog.logi(TAG, "There is uploadTasks is running now!");
				uploaderManager.sendResponse("命令重复，当前有文件正在上传！", params, false);
			} else {
				uploaderManager.setReportParams(params);
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String parentFileName = jsonObject.getString("fileName");

					// A missing numberOfDay throws here and is caught in parseCommond, and this
					// method sends no response for it.
					int numberOfDay = jsonObject.getInteger("numberOfDay");

					String day = jsonObject.getString("day");
					String[] times = null;
					// A non-empty comma-separated day list replaces numberOfDay with -1. A value
					// like "," splits to an empty array, which sends a failure response and ends
					// the command.
					if (!TextUtils.isEmpty(day)) {
						times = day.split(",");
						if (times != null && times.length > 0) {
							numberOfDay = -1;
						} else {
							uploaderManager.sendResponse("日期格式不正确！", params, false);
							return;
						}
					}
					// Ordinary log files and channel log files for the same name and days are both
					// queued.
					List<String> filesPathList = TLogUtils.getFilePath(parentFileName, numberOfDay, times);
					if (filesPathList != null && filesPathList.size() > 0) {
						uploaderManager.addFiles(filesPathList);
					}
					List<String> tnetfilePathList = TLogUtils.getTnetFilePath(parentFileName, numberOfDay, times);// 通道日志
					if (tnetfilePathList != null && tnetfilePathList.size() > 0) {
						uploaderManager.addFiles(tnetfilePathList);
					}
				}
				TLog.logi(TAG, "There is " + uploaderManager.getUploadTaskCount() + " files match condition to upload!");
				// The response with the queued count is sent before startUpload, and startUpload
				// runs even when the count is zero.
				if (uploaderManager.getUploadTaskCount() == 0) {
					uploaderManager.sendResponse("客户端没有发现匹配的日志文件可以上传！", params, false);
					TLog.logi(TAG, "There is not log files to upload");
				} else {
					uploaderManager.sendResponse("客户端有 " + uploaderManager.getUploadTaskCount() + " 个日志文件上传！", params,
							true);
				}
				uploaderManager.startUpload();
			}
		}
	}

	/**
	 * 解析开关日志指令
	 */
	private static void parseStartRecording(JSONObject object, Map<String, String> params) {
		Log.i(TAG, "StartRecording Command is : " + object.toString());
		JSONObject obj = object.getJSONObject("data");
		if (obj != null) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TLogInitializer
					.getContext());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// getBoolean returns a Boolean, so a missing tlog_destroy or tlog_switch throws before
			// any setting changes.
			boolean tlog_destroy = obj.getBoolean("tlog_destroy");
			boolean tlog_switch = obj.getBoolean("tlog_switch");
			String tlog_level = obj.getString("tlog_level");
			String tlog_module = obj.getString("tlog_module");
			Integer tlog_endtime = obj.getInteger("tlog_endtime");
			// Without a controller, nothing is changed, stored or answered.
			ITLogController controler = TLogInitializer.getTLogControler();
			if (controler != null) {
				// Destroy turns logging off, stores "tlog_switch" as false and sends no response.
				if (tlog_destroy) {
					TLogInitializer.delete();
					controler.destroyLog(true);
					controler.openLog(false);
					editor.putBoolean("tlog_switch", false);
					editor.apply();
				} else {
					controler.destroyLog(false);
					controler.openLog(tlog_switch);
					editor.putBoolean("tlog_switch", tlog_switch);

					// An empty level leaves the controller's level alone and stores the string
					// "false".
					if (!TextUtils.isEmpty(tlog_level)) {
						controler.setLogLevel(tlog_level);
						editor.putString("tlog_level", tlog_level);
					} else {
						editor.putString("tlog_level", "false");
					}

					// An empty module string leaves the filter alone and clears the stored value.
					if (!TextUtils.isEmpty(tlog_module)) {
						Map<String, LogLevel> mappModule = TLogUtils.makeModule(tlog_module);
						controler.setModuleFilter(mappModule);
						editor.putString("tlog_module", tlog_module);
					} else {
						editor.putString("tlog_module", "");
					}
					if (tlog_endtime != null) {
						// tlog_endtime is in hours, e.g. 2 gives now + 7,200,000 ms. The product
						// is computed in long.
						long specialTime = System.currentTimeMillis() + tlog_endtime * 60L * 60 * 1000;
						// The cap is now + 86,400,000 ms, and this int product fits without
						// overflow.
						long specialTime2 = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
						// For example, 5 hours falls in this branch, 30 hours is clamped to the
						// cap by the next branch, and 0 or negative hours reach the final branch.
						if (specialTime > System.currentTimeMillis() && specialTime < specialTime2) {
							controler.setEndTime(specialTime);
							editor.putLong("tlog_endtime", specialTime);
						} else if (specialTime >= specialTime2) { 
							controler.setEndTime(specialTime2); // This is max value, configuration longer than 24 hours will not work
							editor.putLong("tlog_endtime", specialTime2);// This is max value, configuration longer than 24 hours will not work
						} else {
							controler.setEndTime(System.currentTimeMillis()); // set to current time to turn it off
							editor.putLong("tlog_endtime", System.currentTimeMillis()); // set to current time to turn it off
						}
					} else {
						long specialTime2 = System.currentTimeMillis() + 24 * 60 * 60 * 1000; // default to 24 hours
						controler.setEndTime(specialTime2);
						editor.putLong("tlog_endtime", specialTime2);
					}
					// The app build version is stored with the settings before apply writes them.
					editor.putString("tlog_version", TLogUtils.getAppBuildVersion(TLogInitializer.getContext()));
					editor.apply();
					// The reply echoes the whole original command under "data", with command 4,
					// errCode 0 and success true.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("appKey", TLogInitializer.getAppkey());
					jsonObject.put("deviceId", TLogInitializer.getUTDID());
					jsonObject.put("command", START_RECORDING_RES);
					jsonObject.put("data", object);
					jsonObject.put("errCode", 0);
					jsonObject.put("errMsg", "");
					jsonObject.put("serialNumber", params.get("serialNumber"));
					jsonObject.put("success", true);
					jsonObject.put("taskId", params.get("taskId"));
					// A reply is sent only when a response handler is registered.
					if (TLogInitializer.getTLogResponse() != null) {
						TLogInitializer.getTLogResponse().sendResponse(TLogInitializer.getContext(),
								params.get("userId"), params.get("serviceId"), jsonObject, params.get("taskId"));
					}
				}
			}
		}
	}
}
