/*
 * Event object that carries a cart component, its context and an id chosen by the caller. getParam
 * returns null, so subscribers read the public fields directly.
 */
package com.taobao.cart.protocol.event;

import android.content.Context;

import com.taobao.android.trade.event.Event;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class CartEvent implements Event {
	private int eventId;
	public Component component;
	public Context context;

	public CartEvent(Context context, Component v, int eventid){
		this.context = context;
		this.component = v;
		this.eventId = eventid;
	}
	@Override
	public int getEventId() {
		return eventId;
	}

	@Override
	public Object getParam() {
		return null;
	}

}
