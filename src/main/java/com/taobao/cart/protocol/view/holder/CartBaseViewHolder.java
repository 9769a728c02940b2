/*
 * Base for cart list rows. getView builds the layout once and tags it with this holder, so the
 * adapter can recover the holder from a recycled view. bindData stores the component and edit flag
 * before calling the subclass's bindData.
 */
package com.taobao.cart.protocol.view.holder;

import android.content.Context;
import android.view.View;

import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.track.CartTrack;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 购物车列表行：生成视图、绑定组件，操作交给全局的视图事件处理者
 */
public abstract class CartBaseViewHolder {
    public Context mContext;
    public View mViewLayout;
    public Component mComponent;
    public boolean isEditStatus;

    public CartBaseViewHolder(Context context) {
        mContext = context;
    }

    protected abstract View makeView();

    protected abstract void bindData();

    public View getView() {
        if (mViewLayout == null) {
            mViewLayout = makeView();
            // CartAbstractAdapter.getView reads this tag back from convertView; without it every
            // recycled row would get a new holder.
            mViewLayout.setTag(this);
        }
        return mViewLayout;
    }

    public void bindData(Component component, boolean editStatus) {
        mComponent = component;
        isEditStatus = editStatus;
        bindData();
    }

    protected void onViewTrack(View view, Object object) {
        // Tracking and view events go to the handlers held by CartGlobal; either call does nothing
        // while that handler is null.
        CartTrack cartTrack = CartGlobal.getInstance().getCartTrack();
        if (cartTrack != null) {
            cartTrack.onViewTrack(view, object);
        }
    }

    protected void onViewOperator(View view, int eventId, Object object) {
        ViewEventInterface viewEvent = CartGlobal.getInstance().getViewEvent();
        if (viewEvent != null) {
            viewEvent.onViewOperator(view, eventId, object);
        }
    }

    public void setVisibility(int visibility) {
        if (mViewLayout != null) {
            mViewLayout.setVisibility(visibility);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
