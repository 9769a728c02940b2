/*
 * Gives the cart one shared entry point that hands out its components by forwarding to a
 * BaseUIManager set through setCartUIManager. getInstance creates the instance lazily with
 * double-checked locking on a volatile field, and destroy drops both the manager and the instance,
 * so the next getInstance builds a new empty one. Until a manager is set, and after destroy, every
 * manager-backed getter returns null.
 */
package com.taobao.android.cart.core.core;

import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.cartmodule.CartModule;
import com.taobao.android.cart.core.ui.BaseUIManager;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.track.CartTrack;

public final class CartGlobalCore extends CartGlobal{

    private static volatile CartGlobalCore sInstance;

    private BaseUIManager mCartUIManager;

    private CartGlobalCore(){
    }

    public static CartGlobalCore getInstance(){
        if(sInstance == null){
            synchronized (CartGlobalCore.class){
                if(sInstance == null){
                    sInstance = new CartGlobalCore();
                }
            }
        }
        return sInstance;
    }

    public void destroy(){
        mCartUIManager = null;
        sInstance = null;
    }

    public void setCartUIManager(BaseUIManager cartUIManager){
        mCartUIManager = cartUIManager;
    }

    public BaseUIManager getCartUIManager(){
        return mCartUIManager;
    }

    public CartGetBaseInfo getCartGetBaseInfo(){
        return mCartUIManager != null ? mCartUIManager.getCartGetBaseInfo() : null;
    }

    public CartModule getCartModule(final int moduleType){
        return mCartUIManager != null ? mCartUIManager.getCartModule(moduleType) : null;
    }

    public CartRequestOperate getCartRequestOperate(){
        return mCartUIManager != null ? mCartUIManager.getCartRequestOperate() : null;
    }

    public DialogManager getDialogManager(){
        return mCartUIManager != null ? mCartUIManager.getDialogManager() : null;
    }

    /**
     * Tracking and view events go to CartGlobal.getInstance(), the base class's own accessor,
     * rather than through mCartUIManager, so they do not depend on setCartUIManager having been
     * called.
     */
    @Override
    public CartTrack getCartTrack() {
        return CartGlobal.getInstance().getCartTrack();
    }

    @Override
    public ViewEventInterface getViewEvent() {
        return CartGlobal.getInstance().getViewEvent();
    }
}
