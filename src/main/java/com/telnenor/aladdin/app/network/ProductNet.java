/*
 * Sends the point-shop requests: a paged product query, a consume request for one product and a
 * paged consume-log query. Each method fills a request object, builds it on the Mtop instance for
 * the application context with the app's TTID, attaches the caller's listener and sends it
 * asynchronously, so the call returns at once and results reach only the listener.
 */
package com.telnenor.aladdin.app.network;

import android.content.Context;

import com.telnenor.aladdin.app.model.MtopAladdinAbuPointConsumeRequest;
import com.telnenor.aladdin.app.model.MtopAladdinAbuPointGetConsummerLogRequest;
import com.telnenor.aladdin.app.model.MtopAladdinAbuPointProductQueryForAppRequest;
import com.telnenor.aladdin.app.model.Product;
import com.telnenor.aladdin.app.utils.AppUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class ProductNet {
    public static void requestExchangeItem(Context context, String sdkPvid, int currentPage, int pageSize, MtopCallback.MtopFinishListener listener) {

        MtopAladdinAbuPointProductQueryForAppRequest request = new MtopAladdinAbuPointProductQueryForAppRequest();
        request.setPage(currentPage);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);

        // Uses the application context, not the caller's, both to get the Mtop instance and to
        // look up the TTID.
        Mtop.instance(context.getApplicationContext()).
                build(request, AppUtils.getTTID(context.getApplicationContext())).
                addListener(listener).
                asyncRequest();
    }

    public static void requestConsumeItem(Context context, String sdkPvid, String utdid, Product product, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointConsumeRequest request = new MtopAladdinAbuPointConsumeRequest();
        // product must not be null; only its id is sent, and the count is fixed at one per call.
        request.setProductId(product.getProductId());
        request.setBuyCount(1L);
        request.setUtdid(utdid);
        request.setSdkPvid(sdkPvid);

        Mtop.instance(context.getApplicationContext()).
                build(request, AppUtils.getTTID(context.getApplicationContext())).
                addListener(listener).
                asyncRequest();
    }

    /**
     * Page and page size pass through unchecked, so their numbering and limits are whatever the
     * server accepts.
     */
    public static void requestConsummerLogList(Context context, String sdkPvid, int currentPage, int pageSize, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointGetConsummerLogRequest request = new MtopAladdinAbuPointGetConsummerLogRequest();
        request.setPage(currentPage);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);

        Mtop.instance(context.getApplicationContext()).
                build(request, AppUtils.getTTID(context.getApplicationContext())).
                addListener(listener).
                asyncRequest();
    }

}
