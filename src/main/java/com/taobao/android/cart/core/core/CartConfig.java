/*
 * Holds the cart's pluggable components and layout resource ids in one object whose fields are all
 * final, so a CartConfig cannot change once built. Callers fill a Builder through chained setters,
 * each of which stores one value and returns the same Builder, then call build, which hands the
 * Builder to the private constructor to copy every field across. Any component never set stays
 * null and any layout id never set stays 0, and neither build nor the constructor checks for this,
 * so readers of the getters must allow for those defaults.
 */
package com.taobao.android.cart.core.core;

import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.cartmodule.CartModuleManager;
import com.taobao.android.cart.core.promotion.CartPromotionAdapter;
import com.taobao.android.cart.core.ui.BaseCartListViewManager;
import com.taobao.android.cart.core.ui.dialog.CartDialogInterface;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.track.CartTrack;

/**
 * 购物车外部接口
 *
 * @description 定义购物车外部接口
 */
public class CartConfig {
    //默认购物车单品组件
    private final CartGetBaseInfo mCartGetBaseInfo;

    //购物车操作组件
    private final CartRequestOperate mCartRequestOperate;

    private final DialogManager mDialogManager;

    //默认埋点组件
    private final CartTrack mCartTrack;

    /**
     * Taken from Builder.cartNoDataLayoutId; it stays 0 if that setter was never called, and the
     * same holds for the two layout ids below.
     */
    private final int mCartNoDataLayoutId;

    private final int mCartInterfaceErrorLayoutId;

    private final int mCartSessionInvalidLayoutId;

    private final CartDialogInterface mCartLimitDialog;

    private final BaseCartListViewManager mCartListViewManager;

    private final ViewEventInterface mViewEvent;

    private final CartModuleManager mCartModuleManager;

    private final CartPromotionAdapter mCartPromotionAdapter;

    /**
     * May be null, because build does not require cartExtraConfig, so callers of
     * getCartExtraConfig get null when it was not set.
     */
    private final CartExtraConfig mCartExtraConfig;

    public CartExtraConfig getCartExtraConfig() {
        return mCartExtraConfig;
    }

    public CartGetBaseInfo getCartGetBaseInfo() {
        return mCartGetBaseInfo;
    }

    public CartRequestOperate getCartRequestOperate() {
        return mCartRequestOperate;
    }

    /**
     * Returns the same DialogManager reference the Builder held at build time, or null if
     * dialogManager was never called.
     */
    public DialogManager getDialogManager(){
        return mDialogManager;
    }

    public int getCartNoDataLayoutId() {
        return mCartNoDataLayoutId;
    }

    public int getCartInterfaceErrorLayoutId() {
        return mCartInterfaceErrorLayoutId;
    }

    public int getCartSessionInvalidLayoutId() {
        return mCartSessionInvalidLayoutId;
    }

    public BaseCartListViewManager getCartListViewManager() {
        return mCartListViewManager;
    }

    public CartDialogInterface getCartLimitDialog() {
        return this.mCartLimitDialog;
    }

    public CartTrack getCartTrack() {
        return mCartTrack;
    }

    public ViewEventInterface getViewEvent() {
        return mViewEvent;
    }

    public CartModuleManager getCartModuleManager() {
        return mCartModuleManager;
    }

    public CartPromotionAdapter getCartPromotionAdapter() {
        return mCartPromotionAdapter;
    }

    /**
     * Private, so the Builder is the only way to make a CartConfig; each Builder field is copied
     * once here, so changing the Builder afterwards affects only configs built later, while the
     * component objects themselves are the same references in both.
     */
    private CartConfig(Builder builder) {
        mCartGetBaseInfo = builder.cartGetBaseInfo;
        mCartRequestOperate = builder.cartRequestOperate;

        mDialogManager = builder.dialogManager;

        mCartTrack = builder.cartTrack;
        mCartNoDataLayoutId = builder.cartNoDataLayoutId;
        mCartInterfaceErrorLayoutId = builder.cartInterfaceErrorLayoutId;
        mCartSessionInvalidLayoutId = builder.cartSessionInvalidLayoutId;
        mCartLimitDialog = builder.cartLimitDialog;
        mCartListViewManager = builder.cartListViewManager;
        mViewEvent = builder.viewEvent;
        mCartModuleManager = builder.cartModuleManager;
        mCartPromotionAdapter = builder.cartPromotionAdapter;
        mCartExtraConfig = builder.cartExtraConfig;
    }

    /**
     * Mutable collector for CartConfig's values with no required fields or checks; setters can be
     * called in any order or repeated, and the last value set wins.
     */
    public static class Builder {

        private CartGetBaseInfo cartGetBaseInfo;

        private CartRequestOperate cartRequestOperate;

        private DialogManager dialogManager;

        private CartTrack cartTrack;

        /**
         * Int fields start at 0 and build passes that 0 through unchanged when the matching setter
         * is never called.
         */
        private int cartNoDataLayoutId;

        private int cartInterfaceErrorLayoutId;

        private int cartSessionInvalidLayoutId;

        private CartDialogInterface cartLimitDialog;

        private BaseCartListViewManager cartListViewManager;

        private ViewEventInterface viewEvent;

        private CartModuleManager cartModuleManager;

        private CartPromotionAdapter cartPromotionAdapter;

        private CartExtraConfig cartExtraConfig;

        /**
         * Each call makes a new CartConfig from the values set so far, so one Builder can produce
         * several configs; for example two build calls with a cartNoDataLayoutId change between
         * them give two configs with different ids.
         */
        public CartConfig build(){
            return new CartConfig(this);
        }

        /**
         * 设置默认单品信息组件
         * @param cartGetBaseInfo
         * @return
         */
        public Builder cartGetBaseInfo(final CartGetBaseInfo cartGetBaseInfo) {
            // Stores the reference as given, null included, and returns this Builder so calls can
            // be chained; every other setter here follows the same pattern.
            this.cartGetBaseInfo = cartGetBaseInfo;
            return this;
        }

        /**
         * 设置默认操作组件
         * @param cartRequestOperate
         * @return
         */
        public Builder cartRequestOperate(final CartRequestOperate cartRequestOperate) {
            this.cartRequestOperate = cartRequestOperate;
            return this;
        }

        /**
         * 设置通用弹框组件
         * @param dialogManager
         * @return
         */
        public Builder dialogManager(final DialogManager dialogManager) {
            this.dialogManager = dialogManager;
            return this;
        }

        /**
         * 设置默认购物车相关埋点组件
         * @param cartTrack
         * @return
         */
        public Builder cartTrack(final CartTrack cartTrack) {
            this.cartTrack = cartTrack;
            return this;
        }

        /**
         * 设置购物车空页面layoutid
         * @param cartNoDataLayoutId
         * @return
         */
        public Builder cartNoDataLayoutId(final int cartNoDataLayoutId) {
            this.cartNoDataLayoutId = cartNoDataLayoutId;
            return this;
        }

        /**
         * 设置购物车服务端异常页面layoutid
         * @param cartInterfaceErrorLayoutId
         * @return
         */
        public Builder cartInterfaceErrorLayoutId(final int cartInterfaceErrorLayoutId) {
            this.cartInterfaceErrorLayoutId = cartInterfaceErrorLayoutId;
            return this;
        }

        /**
         * 设置购物车session过期页面layoutid
         * @param cartSessionInvalidLayoutId
         * @return
         */
        public Builder cartSessionInvalidLayoutId(final int cartSessionInvalidLayoutId) {
            this.cartSessionInvalidLayoutId = cartSessionInvalidLayoutId;
            return this;
        }

        /**
         * 设置默认限购弹框
         * @param cartLimitDialog
         * @return
         */
        public Builder cartLimitDialog(final CartDialogInterface cartLimitDialog) {
            this.cartLimitDialog = cartLimitDialog;
            return this;
        }

        /**
         * 购物车多端统一担当事件
         * @param cartListViewManager
         * @return
         */
        public Builder cartListViewManager(final BaseCartListViewManager cartListViewManager) {
            this.cartListViewManager = cartListViewManager;
            return this;
        }

        /**设置购物车一些差异属性
         *
         * @param cartExtraConfig
         * @return
         */
        public Builder cartExtraConfig(final CartExtraConfig cartExtraConfig) {
            this.cartExtraConfig = cartExtraConfig;
            return this;
        }

        //用于埋点
        public Builder viewEvent(final ViewEventInterface viewEvent) {
            this.viewEvent = viewEvent;
            return this;
        }

        //各个子模块组件管理组件
        public Builder cartModuleManager(final CartModuleManager cartModuleManager) {
            this.cartModuleManager = cartModuleManager;
            return this;
        }

        //优惠适配组件
        public Builder cartPromotionAdapter(final CartPromotionAdapter cartPromotionAdapter) {
            this.cartPromotionAdapter = cartPromotionAdapter;
            return this;
        }
    }
}
