// Stand-in for the cart engine (outside code): the listener of a cart operation (delete, favourites, quantity,
// SKU, check, add). The engine has applied the operation to the cart before onSuccessExt.
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class TradeOperateListener implements IRemoteBaseListener {
    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object context) {
        onSuccessExt(requestType, response, pojo, context);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        onErrorExt(requestType, response, context, new CartMessage(response.getRetCode(), response.getRetMsg()));
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        onSystemErrorExt(requestType, response, context, new CartMessage(response.getRetCode(), response.getRetMsg()));
    }

    public abstract void onSuccessExt(int requestType, MtopResponse response, BaseOutDo pojo, Object context);

    public abstract void onErrorExt(int requestType, MtopResponse response, Object context, CartMessage message);

    public abstract void onSystemErrorExt(int requestType, MtopResponse response, Object context, CartMessage message);
}
