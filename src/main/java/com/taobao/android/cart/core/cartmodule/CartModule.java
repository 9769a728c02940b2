/*
 * Base class for cart operation modules, holding the activity, the request executor, an outer
 * listener and the type of the last sent request. Subclasses call the protected doRequest(int,
 * listener, params, components), which records the type and hands the call to CartRequestOperate.
 * They then call a public doRequest overload, which reports the module to the outer listener
 * through onDoOperate. After destroy, requests and notifications are skipped without error. The
 * callback hooks and handleMessage are empty so that subclasses can override them.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 * 购物车模块基类
 * </pre>
 */
public class CartModule{
    protected Activity mActivity;
    protected Component mCurrentComponent;
    protected CartRequestOperate mCartRequestOperate;
    /**
     * Stays 0 until the first request is handed to the executor; subclass listeners forward this
     * value in their callbacks.
     */
    protected int mRequestType = 0;
    protected CartTradeModuleListener mCartTradeModuleListener;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * module, so modules must be created on a thread that has one.
     */
    protected final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            int what = msg.what;
            // Every message is routed to the overridable handleMessage, which does nothing in this
            // class.
            CartModule.this.handleMessage(msg);
        }
    };

    protected void handleMessage(Message msg){
    }

    public CartModule(Activity activity, CartRequestOperate cartRequestOperate){
        mActivity = activity;
        mCartRequestOperate = cartRequestOperate;
    }

    /**
     * 释放资源
     */
    public void destroy(){
        // Once these fields are null, doRequest(int, ...) sends nothing and the public overloads
        // skip onDoOperate.
        mCartRequestOperate = null;
        mActivity = null;
        mCartTradeModuleListener = null;
    }

    public void setCurrentComponent(Component item){
        mCurrentComponent = item;
    }

    public Component getCurrentComponent(){
        return mCurrentComponent;
    }

    public void setCartTradeModuleListener(CartTradeModuleListener cartTradeModuleListener){
        mCartTradeModuleListener = cartTradeModuleListener;
    }

    /**
     * 通用接口请求
     *
     * @param requestType
     * @param iRemoteBaseListener
     * @param params
     * @param components
     */
    protected void doRequest(int requestType, IRemoteBaseListener iRemoteBaseListener, Map<String, Object> params, List<Component> components){
        if (mCartRequestOperate != null){
            // The type is recorded only when an executor is present, so with a null executor
            // mRequestType keeps its previous value.
            mRequestType = requestType;
            mCartRequestOperate.doRequest(requestType, iRemoteBaseListener, params, components);
        }
    }

    public void doRequest(){
        if (mCartTradeModuleListener != null){
            mCartTradeModuleListener.onDoOperate(CartModule.this);
        }
    }

    /**
     * silentFlag is not used by the base class; this overload behaves like doRequest().
     */
    public void doRequest(boolean silentFlag){
        if (mCartTradeModuleListener != null){
            mCartTradeModuleListener.onDoOperate(CartModule.this);
        }
    }


    /**
     * Neither flag is used here; the notification is the same as in the other overloads.
     */
    public void doRequest(boolean silentFlag, String selectedAllFlush){
        if (mCartTradeModuleListener != null){
            mCartTradeModuleListener.onDoOperate(CartModule.this);
        }
    }

    /**
     * 其他操作请求接口参数不固定
     *
     * @param objects
     */
    public void doRequest(Object objects){
        // Subclasses call this through super.doRequest(object) after sending their request, so the
        // outer listener is notified after the hand-off.
        if (mCartTradeModuleListener != null){
            mCartTradeModuleListener.onDoOperate(CartModule.this);
        }
    }

    protected void onSuccessBefore(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object object){
    }

    protected void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object object, DataProcessResult dataProcessResult){
    }

    protected void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object object, DataProcessResult dataProcessResult){
    }

    protected void onErrorExt(int requestType, MtopResponse response, Object object, CartMessage cartMessage){
    }

    protected void onSystemErrorExt(int requestType, MtopResponse response, Object object, CartMessage cartMessage){
    }

    /**
     * Adds onDoOperate to the query-bag listener and redeclares onSystemErrorExt as abstract, so
     * every concrete outer listener must implement both.
     */
    public static abstract class CartTradeModuleListener extends TradeQueryBagListListener{
        public abstract void onDoOperate(CartModule cartModule);

        @Override
        public abstract void onSystemErrorExt(int requestType, MtopResponse response, Object object, CartMessage cartMessage);
    }
}
