/*
 * Contract for a cart view set up from a stub or a layout, refreshed, and reacting to list clicks.
 */
package com.taobao.cart.kit.viewmanager;

import android.view.View;
import android.widget.AdapterView;

/**
 * 视图管理者
 */
public interface ViewManager extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    void initByViewStub();

    void initView();

    void setViewLayout(View viewLayout);

    void refresh();
}
