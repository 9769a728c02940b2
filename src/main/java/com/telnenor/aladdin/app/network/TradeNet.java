/*
 * Sends the two trade requests, a total summary and a paged trade log, the same way: fill the
 * request, build it on the application context's Mtop instance with the app TTID, attach the
 * listener and send asynchronously. The methods return at once and results reach only the
 * listener.
 */
package com.telnenor.aladdin.app.network;

import android.content.Context;

import com.telnenor.aladdin.app.model.MtopAladdinAbuPointGetTotalTradeInfoRequest;
import com.telnenor.aladdin.app.model.MtopAladdinAbuPointGetTotalTradeLogRequest;
import com.telnenor.aladdin.app.utils.AppUtils;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class TradeNet {

    public static void requestTotalTradeInfo(Context context, String sdkPvid, MtopCallback.MtopFinishListener listener) {

        MtopAladdinAbuPointGetTotalTradeInfoRequest request = new MtopAladdinAbuPointGetTotalTradeInfoRequest();
        request.setSdkPvid(sdkPvid);

        Mtop.instance(context.getApplicationContext()).
                build(request, AppUtils.getTTID(context.getApplicationContext())).
                addListener(listener).
                asyncRequest();
    }

    public static void requestTotalTradeLog(Context context, String sdkPvid, int currentPage, int pageSize, MtopCallback.MtopFinishListener listener) {
        MtopAladdinAbuPointGetTotalTradeLogRequest request = new MtopAladdinAbuPointGetTotalTradeLogRequest();
        // Fixed at 1 for every call; callers can't pass another value.
        request.setCurrentMonthType(1L);
        request.setPage(currentPage);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);

        Mtop.instance(context.getApplicationContext()).
                build(request, AppUtils.getTTID(context.getApplicationContext())).
                addListener(listener).
                asyncRequest();
    }

}
