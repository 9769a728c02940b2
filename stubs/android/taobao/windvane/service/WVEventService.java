/*
 * Stand-in for the hybrid web view SDK's event service (android.taobao.windvane.service.WVEventService):
 * one process-wide list of listeners; each event goes to them in the order they were added until
 * one returns a successful result.
 */
package android.taobao.windvane.service;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {

    private static final WVEventService INSTANCE = new WVEventService();

    private final List<WVEventListener> listeners = new ArrayList<WVEventListener>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventListener(WVEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeEventListener(WVEventListener listener) {
        listeners.remove(listener);
    }

    public WVEventResult onEvent(int id) {
        return onEvent(id, null);
    }

    /** Returns the first successful result, or an unsuccessful one when no listener handled the event. */
    public WVEventResult onEvent(int id, WVEventContext context, Object... params) {
        List<WVEventListener> current;
        synchronized (this) {
            current = new ArrayList<WVEventListener>(listeners);
        }
        for (WVEventListener listener : current) {
            WVEventResult result = listener.onEvent(id, context, params);
            if (result != null && result.isSuccess) {
                return result;
            }
        }
        return new WVEventResult(false);
    }
}
