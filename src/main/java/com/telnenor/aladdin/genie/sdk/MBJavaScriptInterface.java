/*
 * Receives JSON messages from JavaScript, checks them and routes each to MBGenieApi's success or
 * error handling by request id. A message must carry reqId, data and a ret string in the form
 * checked below. A SUCCESS reply is accepted only if its signature, recomputed over the raw
 * payload with the app secret, matches the server's sign and the raw reqId matches the outer one.
 * Known failure codes map to specific errors, and any other code maps to a server error.
 */
package com.telnenor.aladdin.genie.sdk;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.genie.utils.MBGenieSignHelper;

import java.util.Map;

public class MBJavaScriptInterface {

    private void handleError(String reqId, MBGenieError error) {
        MBGenieApi.handleError(reqId, error);
    }

    /**
     * The annotation makes this method callable from JavaScript running in a WebView.
     */
    @JavascriptInterface
    public void send(String json) {
        AliLog.LogD("MBJavaScriptInterface send data:" + json);
        JSONObject recvJsoMsg = JSONObject.parseObject(json);
        String reqId = recvJsoMsg.getString("reqId");

        JSONObject dataJsoBody = recvJsoMsg.getJSONObject("data");

        MBGenieError error = MBGenieError.MBGENIE_SERVER_ERR;

        // 格式错误
        if (reqId == null) {
            // Without a request id there is nothing to route an error to, so the message is only
            // logged.
            AliLog.LogE("MBJavaScriptInterface receive data error!");
            return;
        }

        if (dataJsoBody == null) {
            AliLog.LogE("MBJavaScriptInterface receive data error!");
            handleError(reqId, error);
            return;
        }
        String retCode = dataJsoBody.getString("ret");

        if (retCode == null) {
            AliLog.LogE("MBJavaScriptInterface receive data error!");
            handleError(reqId, error);
            return;
        }
        String code = null;
        String message = null;
        int index = retCode.indexOf("::");

        // Requires "::" after the first two characters and at least one character after it; otherwise
        // the message is reported as a network error.
        if (index <= 1 || index >= retCode.length() - 2) {
            error = MBGenieError.MBGENIE_NETWORK_ERR;
            handleError(reqId, error);
            return;
        }
        // Worked example: for "##SUCCESS::ok#" index is 9, code is "SUCCESS" and message is "ok";
        // the first two characters and the last one are dropped.
        code = retCode.substring(2, retCode.indexOf("::"));
        message = retCode.substring(retCode.indexOf("::") + 2, retCode.length() - 1);

        // Codes are compared ignoring case, so "success" also counts.
        if (code.equalsIgnoreCase("SUCCESS")) {// 请求成功

            JSONObject retDataJso = dataJsoBody.getJSONObject("data");
            if (retDataJso == null) {
                error = MBGenieError.MBGENIE_SERVER_ERR;
                handleError(reqId, error);
                return;
            }

            // Default for the branch below, so a false result from handleSuccess also ends in a
            // signature error.
            error = MBGenieError.MBGENIE_SIGN_ERR;

            String serverSign = retDataJso.getString("sign");
            JSONObject retDataRawJso = retDataJso.getJSONObject("raw");
            if (serverSign == null || retDataRawJso == null) {
                // 缺少签名或原始数据
                handleError(reqId, error);
                return;
            }

            String retDataRawReqId = retDataRawJso.getString("reqId");
            Map<String, String> retDataRawMap = MBGenieApi.jsonObj2Map(retDataRawJso);
            // getAppSecret throws IllegalStateException if the SDK was never initialized.
            String selfSign = MBGenieSignHelper.getSign(retDataRawMap, MBGenieSDK.getAppSecret());

            // Checking the raw reqId keeps a correctly signed reply for another request from
            // completing this one.
            if (!selfSign.equals(serverSign) || !reqId.equals(retDataRawReqId)) {
                error = MBGenieError.MBGENIE_SIGN_ERR;
                handleError(reqId, error);
                return;
            }

            AliLog.LogD("check sign success");

            if (MBGenieApi.handleSuccess(reqId, retDataRawJso)) {
                return;
            }

            // 接口错误
        } else if (code.equalsIgnoreCase("FAIL_BIZ_PARAMETER")) { // 接口参数错误

            error = MBGenieError.MBGENIE_PARAM_ERR;

        } else if (code.equalsIgnoreCase("FAIL_BIZ_ORDER_ALREADY_DELIVERED")) {

            error = MBGenieError.MBGENIE_ORDER_DELIVERED;

        } else if (code.equalsIgnoreCase("FAIL_BIZ_ORDER_NOT_FOUND")) {

            error = MBGenieError.MBGENIE_ORDER_NOT_FOUND;

        } else {

            error = MBGenieError.MBGENIE_SERVER_ERR;

        }
        handleError(reqId, error);
    }

}
