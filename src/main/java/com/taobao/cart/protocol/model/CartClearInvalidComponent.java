package com.taobao.cart.protocol.model;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 清空失效宝贝按钮
 */
public class CartClearInvalidComponent extends Component {
}
