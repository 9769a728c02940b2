/*
 * Deletes selected components from the cart. doRequest passes a List to the inherited request path
 * as REQUEST_TYPE_DELETE with the listener below, then calls super.doRequest(data). The listener
 * commits a profiler success or failure and passes every outcome to mCartTradeModuleListener under
 * mRequestType, skipping the forward when no listener is set.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBatchDelBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车删除商品的维度
 */
public class CartDeleteItemModule extends CartModule {

    public CartDeleteItemModule(Activity activity, CartRequestOperate cartRequestOperate) {
        super(activity, cartRequestOperate);
    }

    /**
     * Error and system error share one failure counter, so profiler data cannot tell them apart;
     * only the forwarded method differs.
     */
    private final TradeBatchDelBagListener mCartDeleteListener = new TradeBatchDelBagListener() {
        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo data, Object retType) {
            CartProfiler.commitSuccessUpdateCart();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(mRequestType, response, data, retType, null);
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70021();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(mRequestType, response, retType, cartMessage);
            }
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70021();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(mRequestType, response, retType, cartMessage);
            }
        }
    };

    @Override
    public void doRequest(Object data) {

        // Unlike invalid-item deletion there is no size check, so an empty list is still sent as a
        // delete request; non-list data sends nothing.
        if (data instanceof List) {
            List<Component> components = (List<Component>) data;
            // 702: 删除商品
            doRequest(CartConstants.REQUEST_TYPE_DELETE, mCartDeleteListener, null, components);
            // Receives the same data object after the request has been handed off.
            super.doRequest(data);
        }
    }
}
