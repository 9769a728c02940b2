package com.taobao.sns.views.base;

/**
 * An empty event with no fields; its type alone is the message.
 */
public class ViewContainerRefreshDataEvent {
    public ViewContainerRefreshDataEvent() {
    }
}
