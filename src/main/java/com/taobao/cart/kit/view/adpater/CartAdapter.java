/*
 * Maps each cart list position to a view type and builds the holder for it, letting
 * CartViewInterceptor supply a custom holder before falling back to CartViewFactory.
 */
package com.taobao.cart.kit.view.adpater;

import android.content.Context;

import com.taobao.cart.kit.view.CartViewFactory;
import com.taobao.cart.protocol.inject.wrapper.CartViewInterceptor;
import com.taobao.cart.protocol.view.adapter.CartAbstractAdapter;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class CartAdapter extends CartAbstractAdapter {



	public CartAdapter(Context context) {
		super(context);
	}

	@Override
	public CartBaseViewHolder getViewHolder(int position) {
		int viewType = getItemViewType(position);
		CartBaseViewHolder viewHolder = CartViewInterceptor.getCustomViewHolder(viewType, context);
		// A non-null holder from the interceptor wins, so a custom view can replace the factory's
		// holder for the same type.
		if(viewHolder == null){
			viewHolder = CartViewFactory.make(context, viewType);
		}
		return viewHolder;
	}

	@Override
	public int getViewTypeCount() {
		// Android list adapters expect every item type to be below this count, so factory types
		// and the fallback 11 must stay within 0 to 11.
		return 12;
	}
	
	@Override
	public int getItemViewType(int position) {
		int itemViewType;
    	if (components !=null && position < components.size()) {
    		Component component = components.get(position);
    		itemViewType = CartViewFactory.getItemViewType(component);
    	}else {
			// fallback type for positions outside the data
			itemViewType = 11;
		}
    	return itemViewType;
	}



}
