/*
 * Sends the exchange requests: a paged product query, a one-unit consume of a chosen product, and
 * a paged consume-log query. Each method fills a request model and builds it on the Mtop instance
 * for the application context, with the app's TTID, then fires it asynchronously. The caller's
 * listener receives the finished response; nothing is returned or decoded here.
 */
package com.telnenor.aladdin.exchange.network;

import android.content.Context;

import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.exchange.model.MtopAladdinAbuPointConsumeRequest;
import com.telnenor.aladdin.exchange.model.MtopAladdinAbuPointGetConsummerLogRequest;
import com.telnenor.aladdin.exchange.model.MtopAladdinAbuPointProductQueryForAppRequest;
import com.telnenor.aladdin.exchange.model.Product;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class ProductNet {

    /**
     * requestPage and pageSize are passed through as given, with no range check here.
     */
    public static void requestExchangeItem(Context ctx, String sdkPvid, int requestPage, int pageSize,
            MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointProductQueryForAppRequest queryRequest = new MtopAladdinAbuPointProductQueryForAppRequest();
        queryRequest.setPage(requestPage);
        queryRequest.setPageSize(pageSize);
        queryRequest.setSdkPvid(sdkPvid);
        // Both the Mtop instance and the TTID come from the application context, so ctx is used
        // only to reach it.
        Mtop.instance(ctx.getApplicationContext()).build(queryRequest, AppUtils.getTTID(ctx.getApplicationContext()))
                .addListener(listener).asyncRequest();

    }

    public static void requestConsumeItem(Context ctx, String sdkPvid, String utdid, Product item,
            MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointConsumeRequest consumeRequest = new MtopAladdinAbuPointConsumeRequest();
        consumeRequest.setProductId(item.getProductId());
        // The buy count is fixed at one, so each call consumes a single unit of item. item must be
        // non-null because its id is read first.
        consumeRequest.setBuyCount(1L);
        consumeRequest.setUtdid(utdid);
        consumeRequest.setSdkPvid(sdkPvid);
        Mtop.instance(ctx.getApplicationContext()).build(consumeRequest, AppUtils.getTTID(ctx.getApplicationContext()))
                .addListener(listener).asyncRequest();

    }

    public static void requestConsummerLogList(Context ctx, String sdkPvid, int requestPage, int pageSize,
            MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointGetConsummerLogRequest request = new MtopAladdinAbuPointGetConsummerLogRequest();
        request.setPage(requestPage);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);
        Mtop.instance(ctx.getApplicationContext()).build(request, AppUtils.getTTID(ctx.getApplicationContext()))
                .addListener(listener).asyncRequest();
    }

}
