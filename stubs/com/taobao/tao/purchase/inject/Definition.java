// Stand-in for the trade SDK's injection definition (outside code): the base of an injectable protocol.
package com.taobao.tao.purchase.inject;

public interface Definition {
}
