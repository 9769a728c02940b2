/*
 * Common base for home-page items, holding the top-tab value and the view type; the data argument
 * is not kept here.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

public abstract class HomeBaseItem {

    public String navTypeValue; // 顶部tab对应的标志
    public int viewType; // 这个item的类型

    public HomeBaseItem(String navTypeValue, int viewType, SafeJSONObject data) {
        this.navTypeValue = navTypeValue;
        this.viewType = viewType;
    }
}
