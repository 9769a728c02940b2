// Stand-in for the cart engine (outside code): the kind of cart query.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

public enum CartQueryType {
    QUERYTYPE_ALL
}
