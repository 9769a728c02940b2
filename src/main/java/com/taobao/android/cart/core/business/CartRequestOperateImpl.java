/*
 * Turns each request type into one call on the CartEngineForMtop singleton. Each call passes the
 * caller's listener, the context, the TTID from CartGetBaseInfo, the cart-from value and the biz
 * code. A single CartParam lives for the whole instance and is rewritten on every query, so its
 * refresh, paging and cart id settings are set anew each time. setBizCode and setCartFrom only
 * change fields that the next request reads.
 */
package com.taobao.android.cart.core.business;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartParam;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.List;
import java.util.Map;

/**
 * 标准购物车的真实执行者
 */
public class CartRequestOperateImpl implements CartRequestOperate {

    private final Context mContext;
    private final CartGetBaseInfo mCartGetBaseInfo;
    private final CartQueryType mCartQueryType = CartQueryType.QUERYTYPE_ALL;
    /**
     * Shared, mutable query parameters that are reused by every cart query rather than rebuilt for
     * each call.
     */
    private final CartParam mParam;
    private int mBizCode = 0;
    /**
     * Cart-from value used until setCartFrom replaces it; every engine call made here carries it.
     */
    private String mCartFrom = CartFrom.TAOBAO_CLIENT.getValue();

    /**
     * Seeds the shared CartParam with paging on, no forced cache refresh, and the network type
     * read from the context at construction.
     */
    public CartRequestOperateImpl(Context context, CartGetBaseInfo cartGetBaseInfo) {
        this.mContext = context;
        this.mCartGetBaseInfo = cartGetBaseInfo;
        this.mParam = new CartParam();
        this.mParam.setPage(true);
        this.mParam.setNetType(CartUtils.getNetWorkType(context));
        this.mParam.setRefreshCache(false);
    }

    @Override
    public void setBizCode(int bizCode) {
        this.mBizCode = bizCode;
    }
    
    @Override
    public void setCartFrom(String cartFrom){
        this.mCartFrom = cartFrom;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doRequest(int requestType, IRemoteBaseListener remoteBaseListener, Map<String, Object> param, List<Component> checkedComponents) {

        // Network type is read again on each call, because the value stored by the constructor may
        // be out of date by now.
        this.mParam.setNetType(CartUtils.getNetWorkType(mContext));

        // 701: 查询购物车
        if (requestType == CartConstants.REQUEST_TYPE_QUERYCARTS) {
            // The query branch expects param to hold both "isForceRefresh" and "type"; a forced
            // refresh is asked for only when isForceRefresh equals the string "true".
            if (param.get("isForceRefresh").equals("true")) {
                this.mParam.setRefreshCache(true);
            } else {
                this.mParam.setRefreshCache(false);
            }
            // Paging is on only for the full query type; any other type value turns it off.
            if (param.get("type").equals(CartQueryType.QUERYTYPE_ALL)) {
                this.mParam.setPage(true);
            } else {
                this.mParam.setPage(false);
            }
            mParam.setCartFrom(mCartFrom);

            // Cart id is cleared first so that a push cart id from an earlier query cannot carry
            // over into this one; it is set again only for a non-empty string.
            this.mParam.setCartId(null);
            if(param.get("pushcartId") != null ){
                String pushCartId = (String)param.get("pushcartId");
                if (!TextUtils.isEmpty(pushCartId)){
                    this.mParam.setCartId(pushCartId);
                }
            }

            if (CartEngineForMtop.getInstance() != null) {
                CartEngineForMtop.getInstance().queryCartswWithParam((CartQueryType) param.get("type"), this.mParam, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(), mBizCode);
            }
            // Resetting the flag after dispatch leaves the shared param in its non-forced state
            // between calls.
            this.mParam.setRefreshCache(false);

        } else if (requestType == CartConstants.REQUEST_TYPE_DELETE) {
            // 702: 删除商品
            if (checkedComponents != null) {
                CartEngineForMtop.getInstance().deleteCarts(this.mCartQueryType, checkedComponents, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom,mBizCode);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_DELETE_INVALID) {
            // 707: 删除失效商品
            if (checkedComponents != null) {
                CartEngineForMtop.getInstance().deleteInvalidItemCarts(CartQueryType.QUERYTYPE_ALL, checkedComponents, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_ADD_FAV) {
            // 703: 加入收藏
            if (checkedComponents != null) {
                CartEngineForMtop.getInstance().addFavorites(this.mCartQueryType, checkedComponents, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_EDIT_COUNT) {
            // 704: 修改数量
            if (checkedComponents != null) {
                CartEngineForMtop.getInstance().updateCartQuantities(this.mCartQueryType, checkedComponents, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_EDIT_SKU){
            // 706: 修改SKU
            if (checkedComponents != null) {
                CartEngineForMtop.getInstance().updateCartSKUs(this.mCartQueryType, checkedComponents, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_CHECK_ITEMS){
            // 710: 勾选商品
            if(checkedComponents != null) {
                CartEngineForMtop.getInstance().checkCartItems(this.mCartQueryType,checkedComponents,remoteBaseListener,this.mContext,this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
            }
        }
    }
    
    @Override
    public void addBag(String itemId, String skuId, long quantity, String exParams, IRemoteBaseListener remoteBaseListener){
        // Adds the item without touching the shared CartParam; item id, sku, quantity and extra
        // params pass straight through to the engine.
        CartEngineForMtop.getInstance().addBag(itemId, skuId, quantity, exParams, remoteBaseListener, this.mContext, this.mCartGetBaseInfo.getTTID(),this.mCartFrom, mBizCode);
    }
}
