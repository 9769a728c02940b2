/*
 * Stand-in for the pay SDK (com.alipay.sdk.app.PayTask). Payment is not rebuilt: no H5 pay URL is taken
 * over (no order info), and a payment asked for anyway ends unpaid (result code 6001, cancelled) with no
 * page to return to.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    public static final String RESULT_UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /** The order info in an H5 pay URL, or "" (the stand-in takes over no page). */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        return "";
    }

    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode(RESULT_UNPAID);
        result.setReturnUrl("");
        return result;
    }
}
