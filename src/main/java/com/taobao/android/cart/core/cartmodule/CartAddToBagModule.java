/*
 * Adds a single item to the cart from a GoodsInfo. doRequest builds a small JSON extra-params
 * string, records the add-to-bag request type and calls addBag on the request layer with the
 * listener below. Each callback first fires a view event on the global core, 20021 on success and
 * 20022 on either kind of failure. It then passes the result to mCartTradeModuleListener under
 * REQUEST_TYPE_ADD_TO_BAG.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.business.GoodsInfo;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeAddBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车加入购物车的维度
 */
public class CartAddToBagModule extends CartModule {

    public CartAddToBagModule(Activity activity, CartRequestOperate cartRequestOperate) {
        super(activity, cartRequestOperate);
    }

    /**
     * 添加到购物车的接口
     */
    private final TradeAddBagListener mTradeAddBagListener = new TradeAddBagListener() {

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo data, Object retType) {

            // Both CartGlobalCore and its view event are null-checked, so a missing core or view
            // skips only the event; the forward below still happens.
            final CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
            if (cartGlobalCore != null) {
                final ViewEventInterface cartViewEventInterface = cartGlobalCore.getViewEvent();
                if (cartViewEventInterface != null) {
                    // 20021: 加入购物车成功
                    cartViewEventInterface.onViewOperator(null, 20021, null);
                }
            }

            if (mCartTradeModuleListener != null) {
                // Reports the fixed add-to-bag constant rather than mRequestType or the callback's
                // own requestType.
                mCartTradeModuleListener.onSuccessExt(CartConstants.REQUEST_TYPE_ADD_TO_BAG, response, data, retType, null);
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            final CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
            if (cartGlobalCore != null) {
                final ViewEventInterface cartViewEventInterface = cartGlobalCore.getViewEvent();
                if (cartViewEventInterface != null) {
                    // 20022: 加入购物车失败
                    cartViewEventInterface.onViewOperator(null, 20022, null);
                }
            }

            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(CartConstants.REQUEST_TYPE_ADD_TO_BAG, response, retType, cartMessage);
            }
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            final CartGlobalCore cartGlobalCore = CartGlobalCore.getInstance();
            if (cartGlobalCore != null) {
                final ViewEventInterface cartViewEventInterface = cartGlobalCore.getViewEvent();
                if (cartViewEventInterface != null) {
                    // System errors fire the same failure event as ordinary errors.
                    cartViewEventInterface.onViewOperator(null, 20022, null);
                }
            }

            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(CartConstants.REQUEST_TYPE_ADD_TO_BAG, response, retType, cartMessage);
            }
        }
    };



    @Override
    public void doRequest(Object data) {

        if(data instanceof GoodsInfo) {
            GoodsInfo goodsInfo = (GoodsInfo) data;
            // Extra params carry the keys serviceId and divisionId, serialized by fastjson into
            // one JSON object string.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("serviceId", "");
            params.put("divisionId", "");
            String exParams = JSON.toJSONString(params);
            // Without a request layer nothing is sent and mRequestType stays as it was, but
            // super.doRequest(goodsInfo) still runs.
            if (mCartRequestOperate != null) {
                // 708: 加入购物车
                mRequestType =  CartConstants.REQUEST_TYPE_ADD_TO_BAG;
                // A null or empty sku id is sent as null rather than as an empty string.
                mCartRequestOperate.addBag(goodsInfo.mItemId, TextUtils.isEmpty(goodsInfo.mSkuId) ? null : goodsInfo.mSkuId, goodsInfo.mNum, exParams, mTradeAddBagListener);
            }

            // The map is cleared only after toJSONString has produced exParams, so the string
            // already passed on still holds both keys.
            params.clear();
            super.doRequest(goodsInfo);
        }
    }
}
