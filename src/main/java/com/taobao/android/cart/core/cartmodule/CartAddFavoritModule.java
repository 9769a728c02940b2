/*
 * Moves selected cart components into favorites. doRequest hands a List of components to the
 * inherited request path as REQUEST_TYPE_ADD_FAV, together with the listener below. The listener's
 * callbacks record profiler results, show a toast on success and pass the outcome on to
 * mCartTradeModuleListener when one is set.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;
import android.widget.Toast;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBagToFavorListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车拍下加入收藏的维度
 */
public class CartAddFavoritModule extends CartModule {

    public CartAddFavoritModule(Activity activity, CartRequestOperate cartRequestOperate) {
        super(activity, cartRequestOperate);
    }

    /**
     * 拍下加入收藏夹的接口
     */
    private final TradeBagToFavorListener mTradeBagToFavorListener = new TradeBagToFavorListener() {
        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo data, Object retType) {
            CartProfiler.commitSuccessUpdateCart();
            // The toast is shown before the listener is told, so it appears even when no
            // mCartTradeModuleListener is set.
            CartUtils.showToast(mActivity, R.string.cart_msg_add_fav_success, Toast.LENGTH_SHORT);
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(mRequestType, response, data, retType, null);
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object retType,
                               CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70022();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(mRequestType, response, retType, cartMessage);
            }
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object retType,
                                     CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70022();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(mRequestType, response, retType, cartMessage);
            }
        }
    };


    @Override
    public void doRequest(Object data) {

        // Data that is not a List sends no request; super.doRequest() below runs either way.
        if(data instanceof List) {

            List<Component> checkedComponents = (List<Component>) data;
            // 703: 加入收藏
            doRequest(CartConstants.REQUEST_TYPE_ADD_FAV, mTradeBagToFavorListener, null, checkedComponents);
        }
        super.doRequest();
    }
}
