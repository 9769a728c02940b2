/*
 * Removes invalid items from the cart. doRequest sends a non-empty List of components as
 * REQUEST_TYPE_DELETE_INVALID with the listener below, then calls super.doRequest(). The listener
 * commits the same profiler counters as item deletion and passes results to
 * mCartTradeModuleListener under mRequestType when one is set.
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
 * 购物车删除失效商品的维度
 */
public class CartDeleteInvalidModule extends CartModule {

    public CartDeleteInvalidModule(Activity activity, CartRequestOperate cartRequestOperate) {
        super(activity, cartRequestOperate);
    }

    /**
     * Success commits a profiler success; both failure kinds commit the same failure counter
     * before forwarding.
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

        if (data instanceof List) {
            List<Component> components = (List<Component>) data;
            // An empty list, like non-list data, sends nothing and skips the super call too. A
            // list of two components, for example, sends one request covering both.
            if (components.size() > 0) {
                // 707: 删除失效商品
                doRequest(CartConstants.REQUEST_TYPE_DELETE_INVALID, mCartDeleteListener, null, components);
                // Called with no argument, and only after a request was sent.
                super.doRequest();
            }
        }
    }
}
