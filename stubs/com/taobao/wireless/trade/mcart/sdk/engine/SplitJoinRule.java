// Stand-in for the cart engine (outside code): a rule that turns the components of one bundle or item into
// the rows the list shows.
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.List;

public interface SplitJoinRule {
    List<Component> execute(List<Component> components);
}
