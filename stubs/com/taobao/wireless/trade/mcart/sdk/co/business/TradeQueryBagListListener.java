// Stand-in for the cart engine (outside code): the listener of a cart query. On success the engine merges the
// answer into the cart between onSuccessBefore and onSuccessExt.
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class TradeQueryBagListListener implements IRemoteBaseListener {
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object context) {
        onSuccessBefore(requestType, response, pojo, context);
        DataProcessResult result = CartEngineForMtop.getInstance().processQueryResult(response);
        onSuccessExt(requestType, response, pojo, context, result);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        onErrorExt(requestType, response, context, new CartMessage(response.getRetCode(), response.getRetMsg()));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        onSystemErrorExt(requestType, response, context, new CartMessage(response.getRetCode(), response.getRetMsg()));
    }

    public void onSuccessBefore(int requestType, MtopResponse response, BaseOutDo pojo, Object context) {
    }

    public void onCachedBefore(MtopCacheEvent event, BaseOutDo pojo, Object context) {
    }

    public void onCachedExt(MtopCacheEvent event, BaseOutDo pojo, Object context, DataProcessResult result) {
    }

    public abstract void onSuccessExt(int requestType, MtopResponse response, BaseOutDo pojo, Object context, DataProcessResult result);

    public abstract void onErrorExt(int requestType, MtopResponse response, Object context, CartMessage message);

    public abstract void onSystemErrorExt(int requestType, MtopResponse response, Object context, CartMessage message);
}
