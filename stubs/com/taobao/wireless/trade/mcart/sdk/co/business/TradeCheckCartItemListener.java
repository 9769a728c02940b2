// Stand-in for the cart engine (outside code): the listener of one cart operation.
package com.taobao.wireless.trade.mcart.sdk.co.business;

public abstract class TradeCheckCartItemListener extends TradeOperateListener {
}
