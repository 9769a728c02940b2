// Stand-in for the cart engine (outside code): the network kind sent with a query.
package com.taobao.wireless.trade.mcart.sdk.utils;

public enum NetType {
    NET_TYPE_UNKNOW, NET_TYPE_WIFI, NET_TYPE_23G
}
