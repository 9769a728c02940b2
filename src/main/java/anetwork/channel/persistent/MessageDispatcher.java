/*
 * Turns streamed message data into per-type notifications. onDataReceived converts each data chunk
 * to text and parses it as a JSON array. Each object in the array is sent, as its JSON text, to
 * the remote listeners registered for its mt type and then to those registered for "ALL".
 * onResponseCode cancels the request for status 403, 405 or 500 and sets errorFlag. While that
 * flag is set, incoming data is ignored. The flag is static, so one cancelling response affects
 * every dispatcher instance until the next response code resets it.
 */
package anetwork.channel.persistent;

import android.os.RemoteException;
import android.text.TextUtils;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.ParcelableMsgListener;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher implements NetworkCallBack.ProgressListener, NetworkCallBack.ResponseCodeListener {

    private String TAG = "ANet.MessageDispatcher";

    /**
     * Status codes that cancel the request; only the keys are checked.
     */
    private static Map<Integer, Integer> errorCodeMap = new HashMap<Integer, Integer>();

    private static boolean errorFlag = false;

    static {
        errorCodeMap.put(405, 405);
        errorCodeMap.put(403, 403);
        errorCodeMap.put(500, 500);
    }

    /**
     * A RemoteException from one listener is swallowed, so the remaining listeners are still
     * called.
     */
    private void dispathcerMsg(ArrayList<ParcelableMsgListener> listenerList, String url) {
        if (listenerList != null && !listenerList.isEmpty()) {
            for (int i = 0; i < listenerList.size(); i++) {
                try {
                    listenerList.get(i).onMsg(url);
                } catch (RemoteException ignored) {

                }
            }
        }
    }

    /**
     * Type-specific listeners are called before the "ALL" listeners. Any other Throwable ends the
     * dispatch for this message without a log.
     */
    private void onHandleMessage(String type, String msg) {
        try {
            ArrayList<ParcelableMsgListener> listenerList = RemoteMessageListenerCenter.getUserListenerList(type);
            dispathcerMsg(listenerList, msg);
            dispathcerMsg(RemoteMessageListenerCenter.getUserListenerList("ALL"), msg);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDataReceived(NetworkEvent.ProgressEvent event, Object context) {
        TBSdkLog.d(TAG, "msg event=" + event.toString());
        // The bytes are decoded with the platform default charset.
        String result = new String(event.getBytedata());
        if (!TextUtils.isEmpty(result)) {
            // Chunks whose reported size is 2 are not parsed. Nothing is parsed while a cancelling
            // response code has left errorFlag set.
            if (event.getSize() != 2 && !errorFlag) {
                onHandlerMessageSuccess(result);
            }
        }
    }

    public void onHandlerMessageSuccess(String data) {
        try {
            JSONArray array = new JSONArray(data);
            int len = array.length();
            if (len >= 0) {
                TBSdkLog.d(TAG, "onHandlerMessageSuccess data=" + data);
            }
            if (array.length() > 0) {
                for (int idx = 0; idx < len; idx++) {
                    JSONObject msgObject = array.getJSONObject(idx);
                    if (msgObject != null) {
                        String type = null;
                        try {
                            // If the mt key is missing, type stays null and the object is still
                            // dispatched.
                            type = msgObject.getString("mt");
                        } catch (Throwable ignored) {
                        }
                        onHandleMessage(type, msgObject.toString());
                    }
                }
            }
        } catch (JSONException e) {
            TBSdkLog.e(TAG, "handlerMessage", e);
        }
    }

    @Override
    public boolean onResponseCode(int respCode, Map<String, List<String>> header, Object callBackArg) {

        boolean toCancel = false;
        // The flag is cleared on every response code, so a later non-listed status turns data
        // handling back on.
        errorFlag = false;
        if (errorCodeMap.containsKey(respCode)) {
            toCancel = true;
            errorFlag = true;
        }
        return toCancel;
    }

}
