package com.telnenor.aladdin.genie.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.genie.sdk.MBGenieError;
import com.telnenor.aladdin.genie.sdk.MBGenieOrderItem;
import com.telnenor.aladdin.genie.sdk.MBGenieSDK;
import com.telnenor.aladdin.genie.sdk.MBJavaScriptInterface;
import com.telnenor.aladdin.app.utils.AliLog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The genie SDK's requests. A hidden bridge WebView holds the points site's JS request framework
 * (window.MBGenieBridge): each call goes to it as request({reqId, api, data}), and its answer comes
 * back through MBJavaScriptInterface.send, which checks the server's signature and hands the
 * result here under the same reqId. A request with no answer in time fails with
 * MBGENIE_REQUEST_TIMEOUT. Also the site's page addresses and the SDK page-view id.
 */
public class MBGenieApi {
    private static final String HOST_ONLINE = "http://wao.m.taobao.com";
    private static final String HOST_DAILY = "http://test.wao.m.taobao.com";
    private static final String PATH_HOME = "/main/index.html";
    private static final String PATH_BRIDGE = "/main/bridge.html";

    static final String API_GET_ORDER_INFO = "getOrderInfo";
    static final String API_UPDATE_ORDER_STATE = "updateOrderState";

    private static final long REQUEST_TIMEOUT_MS = 15000;

    private static MBGenieApi instance;

    /** Callbacks of the requests still waiting for an answer, by reqId. */
    private final Map<String, Request> requests = new ConcurrentHashMap<String, Request>();

    WebView bridgeWeb;
    private Handler handler;
    private String sdkPvid;

    private static class Request {
        final String api;
        final MBGenieApiCallBack callBack;

        Request(String api, MBGenieApiCallBack callBack) {
            this.api = api;
            this.callBack = callBack;
        }
    }

    private MBGenieApi() {
    }

    public static synchronized MBGenieApi getInstance() {
        if (instance == null) {
            instance = new MBGenieApi();
        }
        return instance;
    }

    /**
     * Creates the bridge WebView (on the calling thread, which must be the main one) and loads
     * the JS framework into it.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        bridgeWeb = new WebView(context);
        bridgeWeb.getSettings().setJavaScriptEnabled(true);
        bridgeWeb.addJavascriptInterface(new MBJavaScriptInterface(), "AladdinWebViewBridge");
        bridgeWebLoadJsUrl(null);
    }

    /**
     * Loads the JS framework page, the default one when url is null.
     */
    public void bridgeWebLoadJsUrl(String url) {
        if (bridgeWeb != null) {
            bridgeWeb.loadUrl(url == null ? getRefactorUrl(host(MBGenieSDK.isDebugMode()) + PATH_BRIDGE) : url);
        }
    }

    public void reloadBridgeWeb() {
        if (bridgeWeb != null) {
            bridgeWeb.reload();
        }
    }

    public String getSDKPVID() {
        if (sdkPvid == null) {
            sdkPvid = UUID.randomUUID().toString().replace("-", "");
        }
        return sdkPvid;
    }

    /**
     * Ends the current page view: the next getSDKPVID starts a new one.
     */
    public void setEmptySDKPVID() {
        sdkPvid = null;
    }

    private static String host(boolean debug) {
        return debug ? HOST_DAILY : HOST_ONLINE;
    }

    public static String homeUrlString(boolean debug) {
        return host(debug) + PATH_HOME;
    }

    /**
     * Adds the app key, the app user, the page-view id and the SDK version to a page address.
     */
    public static String getRefactorUrl(String url) {
        return url + (url.indexOf('?') < 0 ? "?" : "&")
                + "appKey=" + Uri.encode(MBGenieSDK.getAppKey())
                + "&outUserId=" + MBGenieSDK.getAppUserIdentifier()
                + "&outUserNick=" + MBGenieSDK.getAppUserNickname()
                + "&sdkPvid=" + getInstance().getSDKPVID()
                + "&sdkVersion=" + MBGenieSDK.getSdkVersion();
    }

    public static void sendTrackInfoToJs(String trackId) {
        getInstance().callBridge("track", JSONObject.toJSONString(trackId));
    }

    /**
     * Asks for the order of a redeem code; onSuccess gets its MBGenieOrderItem.
     */
    public static void getOrderInfo(String tradeNo, MBGenieApiCallBack callBack) {
        getInstance().request(API_GET_ORDER_INFO, tradeNo, callBack);
    }

    /**
     * Marks the order of a redeem code delivered; onSuccess gets the signed answer.
     */
    public static void updateOrderState(String tradeNo, MBGenieApiCallBack callBack) {
        getInstance().request(API_UPDATE_ORDER_STATE, tradeNo, callBack);
    }

    private void request(String api, String tradeNo, MBGenieApiCallBack callBack) {
        final String reqId = UUID.randomUUID().toString();
        requests.put(reqId, new Request(api, callBack));
        JSONObject data = new JSONObject();
        data.put("tradeNo", tradeNo);
        data.put("appKey", MBGenieSDK.getAppKey());
        data.put("outUserId", MBGenieSDK.getAppUserIdentifier());
        data.put("sdkPvid", getSDKPVID());
        JSONObject message = new JSONObject();
        message.put("reqId", reqId);
        message.put("api", api);
        message.put("data", data);
        if (bridgeWeb == null) {
            handleError(reqId, MBGenieError.MBGENIE_SDK_INIT_ERROR);
            return;
        }
        callBridge("request", message.toJSONString());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleError(reqId, MBGenieError.MBGENIE_REQUEST_TIMEOUT);
            }
        }, REQUEST_TIMEOUT_MS);
    }

    private void callBridge(String function, String argument) {
        if (bridgeWeb != null) {
            AliLog.LogD("bridge " + function + " " + argument);
            bridgeWeb.loadUrl("javascript:window.MBGenieBridge&&MBGenieBridge." + function + "(" + argument + ")");
        }
    }

    /**
     * Ends a request with an error; an unknown or finished reqId is ignored.
     */
    public static void handleError(String reqId, MBGenieError error) {
        Request request = getInstance().requests.remove(reqId);
        if (request != null) {
            request.callBack.onError(error);
        }
    }

    /**
     * Ends a request with its signed data; false when no request waits under this reqId.
     */
    public static boolean handleSuccess(String reqId, JSONObject raw) {
        Request request = getInstance().requests.remove(reqId);
        if (request == null) {
            return false;
        }
        if (API_GET_ORDER_INFO.equals(request.api)) {
            MBGenieOrderItem order = new MBGenieOrderItem();
            order.setPointOrderId(raw.getString("pointOrderId"));
            order.setTradeNo(raw.getString("tradeNo"));
            order.setProductId(raw.getString("productId"));
            order.setProductName(raw.getString("productName"));
            order.setBuyCount(raw.getIntValue("buyCount"));
            order.setOutUserId(raw.getString("outUserId"));
            order.setStatus(raw.getIntValue("status"));
            order.setOutProductId(raw.getString("outProductId"));
            order.setCreateTime(raw.getString("createTime"));
            order.setUpdateTime(raw.getString("updateTime"));
            request.callBack.onSuccess(order);
        } else {
            request.callBack.onSuccess(raw);
        }
        return true;
    }

    /**
     * Each value as its string form (the form the server signed).
     */
    public static Map<String, String> jsonObj2Map(JSONObject obj) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }
}
