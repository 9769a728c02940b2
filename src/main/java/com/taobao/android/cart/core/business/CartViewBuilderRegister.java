/*
 * Registers split-join rules with the CartEngineForMtop singleton, each keyed by a ComponentTag.
 * Each rule takes a list of parsed components and returns it with some entries swapped for
 * view-model wrappers. The item rule wraps ITEM components in a CartGoodsComponent. The bundle
 * rule wraps the shop, drops promotion entries and appends a bottom component that holds both.
 */
package com.taobao.android.cart.core.business;

import com.taobao.cart.protocol.model.CartBundleBottomComponent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;
import com.taobao.wireless.trade.mcart.sdk.engine.SplitJoinRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 为解析引擎提供规则
 *
 */
public class CartViewBuilderRegister {

    public static void registerSplitJoinRule() {
        registerCartShopAndBottomComponent();
        registerCartGoodsComponent();
        registerCartOrderBottomComponent();
        registerCartBundleHeadComponent();
    }


    private static void registerCartBundleHeadComponent() {
    }

    private static void registerCartOrderBottomComponent() {
    }

    private static void registerCartGoodsComponent() {

        CartEngineForMtop cartEngineForMtop = CartEngineForMtop.getInstance();
        cartEngineForMtop.registerSplitJoinRule(ComponentTag.ITEM, new SplitJoinRule() {

            @Override
            public List<Component> execute(List<Component> components) {

                // Reverses the list passed in, in place, so the caller's list changes too and both
                // passes below see the reversed order.
                Collections.reverse(components);

                // One wrapper is shared by every ITEM slot. With several ITEM entries, each
                // setItemComponent call overwrites the previous one, so the one kept is the first
                // ITEM in the original order.
                CartGoodsComponent itemComponentEx = new CartGoodsComponent();
                for (Component component : components) {
                    ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
                    switch (tag) {
                        case ITEM:
                            itemComponentEx.setItemComponent((ItemComponent) component);
                            break;
                    }
                }

                List<Component> results = new ArrayList<Component>(components.size());

                // The second pass keeps order and size: each ITEM becomes the wrapper and every
                // other component stays. For example, [item A, other B] reverses to [B, A] and
                // returns [B, wrapper holding A].
                for (Component component : components) {
                    ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());

                    switch (tag) {
                        case ITEM:
                            results.add(itemComponentEx);
                            break;
                        default:
                            results.add(component);
                            break;
                    }
                }
                return results;

            }
        });
    }


    private static void registerCartShopAndBottomComponent() {
        
        CartEngineForMtop cartEngineForMtop = CartEngineForMtop.getInstance();
        cartEngineForMtop.registerSplitJoinRule(ComponentTag.BUNDLE, new SplitJoinRule() {


            @Override
            public List<Component> execute(List<Component> components) {

                // Unlike the item rule, this one keeps the incoming order. The shop goes into both
                // the shop wrapper and the bottom component; the promotion goes only into the
                // bottom component.
                CartShopComponent shopComponentEx = new CartShopComponent();
                CartBundleBottomComponent cartBundleBottomComponent = new CartBundleBottomComponent();

                // Records whether any SHOP or PROMOTION entry was seen, which decides whether a
                // bottom component is appended.
                boolean exists = false;
                for (Component component : components) {
                    ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());
                    switch (tag) {
                        case SHOP:
                            shopComponentEx.setShopComponent((ShopComponent) component);
                            cartBundleBottomComponent.setShopComponent((ShopComponent) component);
                            exists = true;
                            break;
                        case PROMOTION:
                            cartBundleBottomComponent.setPromotionComponent((PromotionComponent) component);
                            exists = true;
                            break;
                    }
                }

                List<Component> results = new ArrayList<Component>(components.size());

                // Shops are replaced by the wrapper, promotions are dropped and everything else
                // keeps its place.
                for (Component component : components) {
                    ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());

                    switch (tag) {
                        case SHOP:
                            results.add(shopComponentEx);
                            break;
                        case PROMOTION:
                            break;
                        default:

                            results.add(component);

                            break;
                    }
                }

                // The bottom component goes last. For example, [shop S, promotion P, item I]
                // becomes [wrapper of S, I, bottom holding S and P], while a list with neither
                // shop nor promotion comes back with the same entries.
                if (exists) {
                    results.add(cartBundleBottomComponent);
                }


                return results;

            }
        });
    }
}
