package com.taobao.sns.event;

import in.srain.cube.app.lifecycle.IComponentContainer;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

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
        makeHandlersAccessible(subscriber.getClass());
    }

    /**
     * EventBus calls the handler methods it found for the class by reflection, which a non-public
     * (e.g. anonymous) handler class refuses: its cached methods are made accessible.
     */
    private static void makeHandlersAccessible(Class<?> subscriberClass) {
        try {
            Field cache = Class.forName("de.greenrobot.event.SubscriberMethodFinder").getDeclaredField("methodCache");
            cache.setAccessible(true);
            Map<?, ?> methods = (Map<?, ?>) cache.get(null);
            synchronized (methods) {
                for (Object subscriberMethod : (List<?>) methods.get(subscriberClass.getName())) {
                    Field method = subscriberMethod.getClass().getDeclaredField("method");
                    method.setAccessible(true);
                    ((Method) method.get(subscriberMethod)).setAccessible(true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
