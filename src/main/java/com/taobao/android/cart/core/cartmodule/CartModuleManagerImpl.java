/*
 * Creates cart modules lazily by request type and caches one instance per type in a fixed array,
 * so repeated lookups return the same module. getCartModule turns a request type into an array
 * slot by subtracting REQUEST_CART_BASE. It builds the matching module on first use and gives it
 * the outer listener held at that moment. destroy destroys every cached module and then drops the
 * array, after which getCartModule returns null.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;

/**
 * <pre>
 * 购物车模块管理器实现
 * 1、购物车模块实例的缓存
 * 2、统一初始化购物车作业模块
 * 3、统一注册购物车操作监听器
 * </pre>
 */
public class CartModuleManagerImpl implements CartModuleManager{
    protected Activity mActivity;
    protected CartRequestOperate mCartRequestOperate;
    protected CartModule.CartTradeModuleListener mCartTradeModuleListener;
    /**
     * There are twelve slots, so requestType - REQUEST_CART_BASE must fall between 0 and 11.
     */
    protected CartModule[] mCartModuleArray = new CartModule[12];

    public CartModuleManagerImpl(Activity activity, CartRequestOperate cartRequestOperate){
        mActivity = activity;
        mCartRequestOperate = cartRequestOperate;
    }

    @Override
    public CartModule getCartModule(int requestType){
        if (mActivity != null && mCartModuleArray != null){
            // For example, REQUEST_CART_BASE + 2 uses slot 2; an index outside 0..11 throws
            // ArrayIndexOutOfBoundsException before the switch is reached.
            int index = requestType - CartConstants.REQUEST_CART_BASE;
            CartModule cartModule = mCartModuleArray[index];
            if (cartModule == null){
                switch (requestType){
                    case CartConstants.REQUEST_TYPE_QUERYCARTS:
                        cartModule = new CartQueryModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_EDIT_COUNT:
                        cartModule = new CartEditCountModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_EDIT_SKU:
                        cartModule = new CartEditSkuModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_DELETE:
                        cartModule = new CartDeleteItemModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_DELETE_INVALID:
                        cartModule = new CartDeleteInvalidModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_CHECK_ITEMS:
                        cartModule = new CartCheckItemsModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_ADD_FAV:
                        cartModule = new CartAddFavoritModule(mActivity, mCartRequestOperate);
                        break;
                    case CartConstants.REQUEST_TYPE_ADD_TO_BAG:
                        cartModule = new CartAddToBagModule(mActivity, mCartRequestOperate);
                        break;
                    default:
                        // An unrecognised type in range returns null and caches nothing, so each
                        // later call for that type runs the switch again.
                        return null;
                }
                // The listener is bound only at creation, so a later setCartTradeModuleListener
                // does not reach modules that are already cached.
                cartModule.setCartTradeModuleListener(mCartTradeModuleListener);
                mCartModuleArray[index] = cartModule;
            }
            return cartModule;
        }
        // Reached after destroy or when no activity is set.
        return null;
    }

    @Override
    public void destroy(){
        mActivity = null;
        mCartRequestOperate = null;
        if (mCartModuleArray != null){
            for (int i = 0; i < mCartModuleArray.length; i++){
                CartModule cartModule = mCartModuleArray[i];
                if (cartModule != null){
                    cartModule.destroy();
                }
            }
            // The array is dropped only after each cached module has released its own references.
            mCartModuleArray = null;
        }
        mCartTradeModuleListener = null;
    }

    @Override
    public void setCartTradeModuleListener(CartModule.CartTradeModuleListener cartTradeModuleListener){
        // Only modules created after this call receive the new listener.
        mCartTradeModuleListener = cartTradeModuleListener;
    }
}
