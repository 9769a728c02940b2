/*
 * Fetches a group ID from a remote service and saves it as the package-app group ID. startRequest
 * builds the request, attaches MyMtopListener and starts it. The group ID is stored only when the
 * success callback reads it from the response data; error callbacks only log.
 */
package android.taobao.windvane.extra.packageapp;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.util.Log;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WVGroupIdMtopHelper {

	/**
	 * Log tag shared by the listener callbacks.
	 */
	private static String TAG = "WVGroupIdMtopHelper";

	public static void startRequest() {
		MtopTaobaoWindvaneGetGroupRequest request = new MtopTaobaoWindvaneGetGroupRequest();
		// The version sent is fixed in code, not read from configuration.
		request.setWvversion("6.4.0");

		RemoteBusiness remote = RemoteBusiness.build(request,
				GlobalConfig.getInstance().getTtid());
		remote.registeListener(new MyMtopListener());
		remote.startRequest();

	}

	/**
	 * Receives the request outcome; onSuccess is the only callback that changes any state.
	 */
	static class MyMtopListener implements IRemoteBaseListener {
		@Override
		public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
			Log.d(TAG, "onSystemError");
		}

		@Override
		public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo,
                              Object requestContext) {
			Log.d(TAG, "onSuccess");
			if (response == null) {
				Log.d(TAG, "onSuccess  response==null");
				return;
			}

			JSONObject jsonstr = response.getDataJsonObject();
			if (jsonstr != null) {
				try {
					// Throws JSONException if the data has no "result" field, which the catch
					// below handles by printing it, so nothing is saved.
					String groupID = jsonstr.getString("result");
					if (groupID != null) {
						ZipAppUtils.setPackageAppgroupID(GlobalConfig.context,
								groupID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(int requestType, MtopResponse response, Object requestContext) {
			Log.d(TAG, "onError");
		}

	}

}
