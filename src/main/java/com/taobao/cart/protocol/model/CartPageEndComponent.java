package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 页尾：点击加载下一页
 */
public class CartPageEndComponent extends Component {
}
