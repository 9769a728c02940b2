/*
 * Contract for the cart list. It exposes the list's rows and tracks pull-down and pull-up refresh:
 * started, finished with a result, and completed.
 */
package com.taobao.android.cart.core.ui;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

/**
 * 购物车列表：数据与上下拉刷新状态
 */
public interface CartListViewInterface {
    List<Component> getData();

    void setIsDownRefreshing();

    void setIsUpRefreshing();

    void setDownRefreshFinish(boolean result);

    void setUpRefreshFinish(boolean result);

    void onPullDownToRefresh();

    void onPullRefreshComplete();

    void onPullUpToRefresh();
}
