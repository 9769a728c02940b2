/*
 * Base class for cart event subscribers. It fixes delivery to the main thread and leaves the
 * handling of each event to subclasses.
 */
package com.taobao.cart.protocol.event;

import com.taobao.android.trade.event.EventSubscriber;
import com.taobao.android.trade.event.ThreadMode;

public abstract class AbsSubscriber implements EventSubscriber<CartEvent> {
    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

}
