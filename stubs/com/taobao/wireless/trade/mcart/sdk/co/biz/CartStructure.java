// Stand-in for the cart engine (outside code): the cart as the list shows it: the body rows (after the
// split/join rules) and the footer.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

public class CartStructure {
    private final List<Component> header = new ArrayList<Component>();
    private final List<Component> body = new ArrayList<Component>();
    private final List<Component> footer = new ArrayList<Component>();

    public List<Component> getHeader() { return header; }
    public List<Component> getBody() { return body; }
    public List<Component> getFooter() { return footer; }
}
