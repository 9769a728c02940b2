/*
 * Runs the update check. checkUpdate registers ISUpdateController for events, sends the
 * API_CHECK_UPDATE request with query parameters from buildParamMap, and turns the reply into an
 * UpdateDataEvent posted on EventCenter. A failed request posts an event built from null, whose
 * hasUpdate is false, so the controller shows nothing.
 */
package com.taobao.sns.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.taobao.etao.base.R;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.NetworkStatusManager;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestJsonHandler;

import java.util.HashMap;
import java.util.Map;

public class UpdateDataModel {

	/**
	 * Process-wide flag, set before sending, so a check counts as done even if the request fails.
	 */
	private static boolean sHasChecked;

	private static final String KEY_ANDROID_VERSION = "androidVersion";
	private static final String KEY_GROUP = "group";
	private static final String KEY_NET_STATUS = "netStatus";
	private static final String KEY_NAME = "name";
	private static final String KEY_VERSION = "version";

	public static void checkUpdate(Context context, boolean checker){
		// Only the first call per process sends a request, unless checker is true, which forces
		// another one.
		if(!sHasChecked || checker) {
			sHasChecked = true;
			// Registration comes before send so the controller is listening when the reply's event
			// is posted.
			ISUpdateController.getInstance().tryToRegister();
			RequestJsonHandler requestJsonHandler = new RequestJsonHandler() {

				@Override
				public JsonData processOriginData(JsonData jsonData) {

					return super.processOriginData(jsonData);
				}

				@Override
				public void onRequestFinish(JsonData jsonData) {
					// Only the "data" sub-object of the reply is parsed.
					UpdateDataEvent updateDataEvent = new UpdateDataEvent(jsonData.optJson("data"));
					EventCenter.getInstance().post(updateDataEvent);
				}

				@Override
				public void onRequestFail(FailData failData) {
					UpdateDataEvent updateDataEvent = new UpdateDataEvent(null);
					EventCenter.getInstance().post(updateDataEvent);
				}
			};

			ISSimpleRequest<JsonData> request = new ISSimpleRequest<>();
			request.setApiInfo(ApiInfo.API_CHECK_UPDATE);
			request.setRequestHandler(requestJsonHandler);

			RequestData requestData = request.getRequestData();
			requestData.addQueryData(buildParamMap(context));
			request.send();
		}
	}

	private static Map<String, Object> buildParamMap(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();

		String netStatus = "", group = "";
		if (NetworkStatusManager.getInstance() != null) {
			// map the network type code to the status value expected by the update service
			switch(NetworkStatusManager.getInstance().getNetworkType()){
				// Codes 0 and 1 both send "1"; for example, 3 sends "4" and 999 sends "10". Any
				// other code leaves netStatus as the empty string.
				case 0:
					netStatus = "1";
					break;
				case 1:
					netStatus = "1";
					break;
				case 2:
					netStatus = "2";
					break;
				case 3:
					netStatus = "4";
					break;
				case 999:
					netStatus = "10";
					break;
				default:
					break;
			}

		} else {
			// Without a NetworkStatusManager, the value defaults to "1".
			netStatus = "1";
		}

		group = context.getResources().getString(R.string.update_group_name);
		if(TextUtils.isEmpty(group)) {
			// An empty update_group_name resource falls back to this group.
			group = "etao4android";
		}

		ConfigDataModel configDataModel = ConfigDataModel.getInstance();
		// The SDK level goes in as an Integer; every other value is a String.
		map.put(KEY_ANDROID_VERSION, android.os.Build.VERSION.SDK_INT);
		map.put(KEY_GROUP, group);
		map.put(KEY_NET_STATUS, netStatus);
		map.put(KEY_NAME, configDataModel.getChannelId());
		map.put(KEY_VERSION, configDataModel.getPackageInfo().versionName);
		return map;
	}
}
