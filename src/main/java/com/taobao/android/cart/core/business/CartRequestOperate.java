/*
 * Defines the request layer that the cart modules call into. doRequest sends one cart operation
 * chosen by its requestType code, with the checked components and a param map, and addBag adds a
 * single item. setBizCode and setCartFrom store values that an implementation attaches to the
 * requests that follow.
 */
package com.taobao.android.cart.core.business;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;
import java.util.Map;

/**
 *
 * 真实执行请求层规范
 */
public interface CartRequestOperate {

    public static final String CART_DELETE_PARAM = "CART_DELETE_PARAM";

    /**
     * 销毁
     */
    public void destroy();


    public void addBag(String itemId, String skuId, long quantity, String exParams, IRemoteBaseListener remoteBaseListener);


    /**
     * 参数加载完成后，需调用该方法进行网络请求
     *
     * @param requestType
     * @param remoteBaseListener
     * @param param 请求参数
     * @param checkedComponents 业务参数
     */
    public void doRequest(int requestType,
                          IRemoteBaseListener remoteBaseListener,
                          Map<String, Object> param,
                          List<Component> checkedComponents);

    /**
     * Client标志
     * 
     * @param bizCode
     */
    public void setBizCode(int bizCode);
    
    public void setCartFrom(String cartFrom);
}
