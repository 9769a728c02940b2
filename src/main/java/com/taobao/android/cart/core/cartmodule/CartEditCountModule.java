/*
 * Sends a request that changes an item's purchase quantity in the shopping bag, and passes the
 * result to the module's outer listener. doRequest wraps one ItemComponent in a list and creates a
 * listener that holds that component. It then issues the edit-count request through the base class
 * and calls the base doRequest, which reports this module through onDoOperate. On error or system
 * error the listener restores the component's original data before forwarding, and every callback
 * then clears its reference.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUpdateBagCountListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 * 购物袋修改购买数量模块
 * </pre>
 */
public class CartEditCountModule extends CartModule{

    public CartEditCountModule(Activity activity, CartRequestOperate cartRequestOperate){
        super(activity, cartRequestOperate);
    }

    @Override
    public void doRequest(Object object){
        // Any argument that is not an ItemComponent is ignored: no request is sent and no
        // onDoOperate notification is made.
        if (object instanceof ItemComponent){
            ItemComponent itemComponent = (ItemComponent) object;
            List<Component> list = new ArrayList<Component>();
            list.add(itemComponent);
            // Each call creates its own listener, so every pending request rolls back exactly the
            // component it was created for.
            CartUpdateCountListener cartUpdateCountListener = new CartUpdateCountListener(itemComponent);
            doRequest(CartConstants.REQUEST_TYPE_EDIT_COUNT, cartUpdateCountListener, null, list);
            // Runs after the request is handed off and tells the outer listener, through
            // onDoOperate, that this module performed an operation.
            super.doRequest(object);
        }
    }

    private class CartUpdateCountListener extends TradeUpdateBagCountListener{
        private ItemComponent mCurrentItemComponent;

        public CartUpdateCountListener(ItemComponent itemComponent){
            mCurrentItemComponent = itemComponent;
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object obj){
            CartProfiler.commitSuccessUpdateCart();
            if (mCartTradeModuleListener != null){
                // Forwards mRequestType, the type of this module's most recent request, rather
                // than the callback's requestType, and passes a null DataProcessResult.
                mCartTradeModuleListener.onSuccessExt(mRequestType, response, baseOutDo, obj, null);
            }
            // Clearing the reference means a later callback on this same listener skips the
            // rollback.
            mCurrentItemComponent = null;
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object obj, CartMessage cartMessage){
            CartProfiler.commitFailUpdateCart70023();
            // The local quantity change is undone before the outer listener hears of the failure,
            // so the listener sees the restored values.
            if (mCurrentItemComponent != null){
                mCurrentItemComponent.resetOriginData();
            }
            if (mCartTradeModuleListener != null){
                mCartTradeModuleListener.onErrorExt(mRequestType, response, obj, cartMessage);
            }
            mCurrentItemComponent = null;
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object obj, CartMessage cartMessage){
            CartProfiler.commitFailUpdateCart70023();
            if (mCurrentItemComponent != null){
                mCurrentItemComponent.resetOriginData();
            }
            if (mCartTradeModuleListener != null){
                mCartTradeModuleListener.onSystemErrorExt(mRequestType, response, obj, cartMessage);
            }
            mCurrentItemComponent = null;
        }
    }
}
