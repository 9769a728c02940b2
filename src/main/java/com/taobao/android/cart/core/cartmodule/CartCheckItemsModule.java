/*
 * Sends the checked state of selected cart components. doRequest passes a List to the inherited
 * request path as REQUEST_TYPE_CHECK_ITEMS with the listener below, then calls
 * super.doRequest(data). The listener records a profiler success or failure and passes each
 * outcome to mCartTradeModuleListener under mRequestType when one is set.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeCheckCartItemListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartCheckItemsModule extends CartModule{

    public CartCheckItemsModule(Activity activity, CartRequestOperate cartRequestOperate){super(activity,cartRequestOperate);}

    /**
     * Both failure kinds commit the same profiler failure and differ only in which listener method
     * they forward to.
     */
    private final TradeCheckCartItemListener mTradeCheckCartItemListener = new TradeCheckCartItemListener() {
        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo data, Object retType) {
            CartProfiler.commitSuccessUpdateCart();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(mRequestType, response, data, retType, null);
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70023();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(mRequestType, response, retType, cartMessage);
            }
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object retType, CartMessage cartMessage) {
            CartProfiler.commitFailUpdateCart70023();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(mRequestType, response, retType, cartMessage);
            }
        }
    };

    @Override
    public void doRequest(Object data) {

        // Data that is not a List is ignored entirely; neither the request nor the super call is
        // made.
        if( data instanceof List){
            List<Component> checkedComponent = (List<Component>)data;
            if (checkedComponent != null ) {
                // 710: 勾选商品
                doRequest(CartConstants.REQUEST_TYPE_CHECK_ITEMS,mTradeCheckCartItemListener,null,checkedComponent);
            }
            // The super call gets the same list that came in, whereas the add-favorites module
            // calls the no-argument form.
            super.doRequest(data);
        }

    }
}
