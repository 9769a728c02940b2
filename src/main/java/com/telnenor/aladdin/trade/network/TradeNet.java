/*
 * Builds Mtop requests for the trade total and the paged trade log, then sends them
 * asynchronously. The caller's listener receives the response; no parsing happens here.
 */
package com.telnenor.aladdin.trade.network;

import android.content.Context;

import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.trade.model.MtopAladdinAbuPointGetTotalTradeInfoRequest;
import com.telnenor.aladdin.trade.model.MtopAladdinAbuPointGetTotalTradeLogRequest;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;


/**
 * 网络请求管理类
 */
public class TradeNet {

    static public void requestTotalTradeInfo(Context context,String sdkPvid,MtopCallback.MtopFinishListener listener){
        MtopAladdinAbuPointGetTotalTradeInfoRequest request = new MtopAladdinAbuPointGetTotalTradeInfoRequest();
        request.setSdkPvid(sdkPvid);
        // The Mtop instance and the TTID both come from the application context, not from the
        // context passed in.
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext())).addListener(listener).asyncRequest();
    }

    static public void requestTotalTradeLog(Context context,String sdkPvid,int pageNum,int pageSize,MtopCallback.MtopFinishListener listener){
        MtopAladdinAbuPointGetTotalTradeLogRequest request = new MtopAladdinAbuPointGetTotalTradeLogRequest();
        // The month type is fixed at 1 whatever the arguments; pageNum and pageSize are passed
        // through unchecked.
        request.setCurrentMonthType(1l);
        request.setPage(pageNum);
        request.setPageSize(pageSize);
        request.setSdkPvid(sdkPvid);
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext())).addListener(listener).asyncRequest();
    }

}
