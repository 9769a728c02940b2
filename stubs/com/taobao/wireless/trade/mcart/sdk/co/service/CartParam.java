// Stand-in for the cart engine (outside code): the parameters of a cart query.
package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.taobao.wireless.trade.mcart.sdk.utils.NetType;

public class CartParam {
    private boolean page;
    private NetType netType;
    private boolean refreshCache;
    private String cartFrom;
    private String cartId;

    public boolean isPage() { return page; }
    public void setPage(boolean page) { this.page = page; }
    public NetType getNetType() { return netType; }
    public void setNetType(NetType netType) { this.netType = netType; }
    public boolean isRefreshCache() { return refreshCache; }
    public void setRefreshCache(boolean refreshCache) { this.refreshCache = refreshCache; }
    public String getCartFrom() { return cartFrom; }
    public void setCartFrom(String cartFrom) { this.cartFrom = cartFrom; }
    public String getCartId() { return cartId; }
    public void setCartId(String cartId) { this.cartId = cartId; }
}
