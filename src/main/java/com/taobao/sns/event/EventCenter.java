package com.taobao.sns.event;

import in.srain.cube.app.lifecycle.IComponentContainer;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus. A subscriber's public onEvent(X) methods get each posted X on the posting
 * thread and its onEventMainThread(X) methods on the main thread.
 */
public class EventCenter {

    private static EventCenter sInstance;

    private final EventBus mEventBus = new EventBus();

    public static synchronized EventCenter getInstance() {
        if (sInstance == null) {
            sInstance = new EventCenter();
        }
        return sInstance;
    }

    /**
     * Adds the handler to the container's life cycle when the container has one: the handler
     * registers when the container becomes visible and unregisters when it is destroyed.
     */
    public static SimpleEventHandler bindContainerAndHandler(Object container, SimpleEventHandler handler) {
        if (container instanceof IComponentContainer) {
            ((IComponentContainer) container).addComponent(handler);
        }
        return handler;
    }

    public void register(Object subscriber) {
        mEventBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return mEventBus.isRegistered(subscriber);
    }

    public void post(Object event) {
        mEventBus.post(event);
    }
}
