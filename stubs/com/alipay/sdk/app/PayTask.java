/*
 * Stand-in for the pay SDK (com.alipay.sdk.app.PayTask). Payment is not rebuilt. The SDK takes over the H5
 * pay pages of its own service's host (alipay.com, a host the app's own code names): their query is the
 * order info. A payment ends with the outcome a test set through setNextResult, else unpaid (result code
 * 6001, cancelled) with no page to return to; the stand-in never reports a payment as made on its own.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public static final String RESULT_UNPAID = "6001";

    private static String sNextResultCode;
    private static String sNextReturnUrl;

    public PayTask(Activity activity) {
    }

    /** The outcome of the next payment only (a test's own call). */
    public static synchronized void setNextResult(String resultCode, String returnUrl) {
        sNextResultCode = resultCode;
        sNextReturnUrl = returnUrl;
    }

    /** The order info of an H5 pay page (its query), or "" when the URL is no pay page. */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com")) || uri.getQuery() == null) {
            return "";
        }
        return uri.getQuery();
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        H5PayResultModel result = new H5PayResultModel();
        synchronized (PayTask.class) {
            result.setResultCode(sNextResultCode != null ? sNextResultCode : RESULT_UNPAID);
            result.setReturnUrl(sNextReturnUrl != null ? sNextReturnUrl : "");
            sNextResultCode = null;
            sNextReturnUrl = null;
        }
        return result;
    }
}
