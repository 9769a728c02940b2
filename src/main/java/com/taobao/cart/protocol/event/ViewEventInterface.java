/*
 * Contract for handling cart view actions by event id and key presses, each reporting whether
 * handled.
 */
package com.taobao.cart.protocol.event;

import android.view.KeyEvent;
import android.view.View;

/**
 * 列表行与底栏的用户操作，按事件id交给处理者
 */
public interface ViewEventInterface {
    boolean onViewOperator(View view, int eventId, Object object);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
