/*
 * Lets the host register one view creator in a static field; the getters forward to it and return
 * null when none is set, so callers can fall back to their default views. Setting a new creator
 * replaces the old one for all callers.
 */
package com.taobao.cart.protocol.inject.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.taobao.cart.protocol.view.holder.ActionBarViewHolder;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;

/**
 * 宿主注入的视图：标题栏与自定义列表行；未注入时返回null，使用默认视图
 */
public class CartViewInterceptor {
    /**
     * Implemented by the host to build the title bar and the list rows for a given view type.
     */
    public interface ViewCreator {
        ActionBarViewHolder createActionBarView(Activity activity, ViewGroup parent, String title);

        CartBaseViewHolder createViewHolder(int viewType, Context context);
    }

    private static ViewCreator sViewCreator;

    public static void setViewCreator(ViewCreator viewCreator) {
        sViewCreator = viewCreator;
    }

    public static ActionBarViewHolder getActionBarView(Activity activity, ViewGroup parent, String title) {
        return sViewCreator != null ? sViewCreator.createActionBarView(activity, parent, title) : null;
    }

    public static CartBaseViewHolder getCustomViewHolder(int viewType, Context context) {
        return sViewCreator != null ? sViewCreator.createViewHolder(viewType, context) : null;
    }
}
