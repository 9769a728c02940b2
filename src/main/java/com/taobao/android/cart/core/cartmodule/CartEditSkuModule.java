/*
 * Sends a request to change the SKU of a cart goods entry and passes the result to the outer
 * listener. doRequest stores the CartGoodsComponent and sends its wrapped ItemComponent with the
 * edit-SKU type through one shared listener. It then reports the module through the base
 * doRequest. On failure the listener finds the item with the same item id in the cart body held by
 * the CartEngineForMtop singleton, resets that item's original data, and forwards the error. The
 * listener and the stored component are shared by all calls, so a callback uses whichever
 * component was set most recently, whether by doRequest or setCurrentComponent.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.cart.protocol.business.CartUIBusiness;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartStructure;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUpdateCartSkuListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 * 修改SKU信息
 * </pre>
 */
public class CartEditSkuModule extends CartModule{
    /**
     * Set by doRequest or setCurrentComponent and read by the error callbacks; nothing in this
     * class clears it.
     */
    private CartGoodsComponent mCurrentSkuComponent;
    /**
     * A single listener instance serves every request this module sends, unlike the per-request
     * listener in the count module.
     */
    private final TradeUpdateCartSkuListener mTradeUpdateCartSkuListener = new TradeUpdateCartSkuListener(){

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object obj){
            // Success triggers no rollback and leaves mCurrentSkuComponent unchanged.
            CartProfiler.commitSuccessUpdateCart();
            if (mCartTradeModuleListener != null){
                mCartTradeModuleListener.onSuccessExt(mRequestType, response, baseOutDo, obj, null);
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object obj, CartMessage cartMessage){
            CartProfiler.commitFailUpdateCart70024();
            // Only the item id is taken from the stored component, so both it and its wrapped
            // ItemComponent must be non-null for any rollback.
            if (mCurrentSkuComponent != null && mCurrentSkuComponent.getItemComponent() != null){
                CartStructure cartStructure = CartEngineForMtop.getInstance().getCartStructureData();
                // With no cart structure the reset is skipped, and the outer listener is still
                // told about the error.
                if (cartStructure != null){
                    List<Component> list = cartStructure.getBody();
                    // The item to reset is looked up by item id in the engine's current cart body;
                    // if no item matches, nothing is reset.
                    ItemComponent itemComponent = CartUIBusiness.getItemComponentByItemId(list, mCurrentSkuComponent.getItemComponent().getItemId());
                    if (itemComponent != null){
                        itemComponent.resetOriginData();
                    }
                }
            }
            if (mCartTradeModuleListener != null){
                // This callback forwards its own requestType, while onSuccessExt and
                // onSystemErrorExt forward mRequestType.
                mCartTradeModuleListener.onErrorExt(requestType, response, obj, cartMessage);
            }
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object obj, CartMessage cartMessage){
            CartProfiler.commitFailUpdateCart70024();
            if (mCurrentSkuComponent != null && mCurrentSkuComponent.getItemComponent() != null){
                // Same handling: a system error with no cart structure skips the reset and is still forwarded.
                CartStructure cartStructure = CartEngineForMtop.getInstance().getCartStructureData();
                if (cartStructure != null){
                    List<Component> list = cartStructure.getBody();
                    ItemComponent itemComponent = CartUIBusiness.getItemComponentByItemId(list, mCurrentSkuComponent.getItemComponent().getItemId());
                    if (itemComponent != null){
                        itemComponent.resetOriginData();
                    }
                }
            }
            if (mCartTradeModuleListener != null){
                mCartTradeModuleListener.onSystemErrorExt(mRequestType, response, obj, cartMessage);
            }
        }
    };

    public CartEditSkuModule(Activity activity, CartRequestOperate cartRequestOperate){
        super(activity, cartRequestOperate);
    }

    @Override
    public void doRequest(Object object){
        if (object instanceof CartGoodsComponent){
            // The component is stored before the request is sent so the error callbacks can find
            // its item id.
            mCurrentSkuComponent = (CartGoodsComponent) object;
            List<Component> list = new ArrayList<Component>();
            list.add(mCurrentSkuComponent.getItemComponent());
            doRequest(CartConstants.REQUEST_TYPE_EDIT_SKU, mTradeUpdateCartSkuListener, null, list);
            super.doRequest(object);
        }
    }

    @Override
    public void setCurrentComponent(Component component){
        // The cast throws ClassCastException for any component that is not a CartGoodsComponent,
        // and the base-class mCurrentComponent field is not touched.
        mCurrentSkuComponent = (CartGoodsComponent) component;
    }

    @Override
    public CartGoodsComponent getCurrentComponent(){
        return mCurrentSkuComponent;
    }
}
