/*
 * Stand-in for the hybrid web view SDK's event listener (android.taobao.windvane.service.WVEventListener).
 * Event ids sent by WVWebViewClient: 1001 page started, 1002 page finished, 1003 URL about to load
 * (a successful result keeps the web view from loading it), 1005 page failed to load.
 */
package android.taobao.windvane.service;

public interface WVEventListener {

    /** Returns null to leave the event to the other listeners. */
    WVEventResult onEvent(int id, WVEventContext context, Object... params);
}
