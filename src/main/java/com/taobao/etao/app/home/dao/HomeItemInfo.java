/*
 * Maps item type strings from the server to a view-type number, an item class and a view-holder
 * class, using a fixed prototype table. createHomeItem turns one JSON item into a fresh
 * HomeItemInfo whose item object is built by reflection. It also lazily registers that type in two
 * static caches: one keyed by type string, one by view type. The adapter later uses the view type
 * to reach createHomeItemViewHolder and findViewHolder, so a view type resolves only after at
 * least one item of that type has passed through createHomeItem. The "new_user" type is
 * additionally gated by login state and a one-time preference flag.
 */
package com.taobao.etao.app.home.dao;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taobao.etao.app.home.holder.HomeActivityListViewHolder;
import com.taobao.etao.app.home.holder.HomeBannerViewHolder;
import com.taobao.etao.app.home.holder.HomeBaseViewHolder;
import com.taobao.etao.app.home.holder.HomeCircleNavViewHolder;
import com.taobao.etao.app.home.holder.HomeFixColumnViewHolder;
import com.taobao.etao.app.home.holder.HomeLimitActivityViewHolder;
import com.taobao.etao.app.home.holder.HomeNewUserViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateActivityViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateBannerViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateCommingSoonHolder;
import com.taobao.etao.app.home.holder.HomeRebateItemViewHolder;
import com.taobao.etao.app.home.holder.HomeSaleNavViewholder;
import com.taobao.etao.app.home.holder.HomeSavingActivityHeaderHolder;
import com.taobao.etao.app.home.holder.HomeSavingMultiBrandViewHolder;
import com.taobao.etao.app.home.holder.HomeSavingSingleBrandViewHolder;
import com.taobao.etao.app.home.holder.HomeWordLinkViewHolder;
import com.taobao.etao.app.home.holder.HomeZeroDrawViewHolder;
import com.taobao.etao.app.home.item.HomeActivityListItem;
import com.taobao.etao.app.home.item.HomeBannerItem;
import com.taobao.etao.app.home.item.HomeBaseItem;
import com.taobao.etao.app.home.item.HomeCircleNavItem;
import com.taobao.etao.app.home.item.HomeFixColumnItem;
import com.taobao.etao.app.home.item.HomeLimitActivityItem;
import com.taobao.etao.app.home.item.HomeNewUserItem;
import com.taobao.etao.app.home.item.HomeRebateActivityItem;
import com.taobao.etao.app.home.item.HomeRebateBannerItem;
import com.taobao.etao.app.home.item.HomeRebateCommingSoonItem;
import com.taobao.etao.app.home.item.HomeRebateItem;
import com.taobao.etao.app.home.item.HomeSaleNavItem;
import com.taobao.etao.app.home.item.HomeSavingActivityHeaderItem;
import com.taobao.etao.app.home.item.HomeSavingActivityMultiBrandItem;
import com.taobao.etao.app.home.item.HomeSavingActivitySingleBrandItem;
import com.taobao.etao.app.home.item.HomeWordLinkItem;
import com.taobao.etao.app.home.item.HomeZeroDrawItem;
import com.taobao.login4android.Login;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.util.ISSharedPreferences;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:首页item schema 及渲染类
 */

public class HomeItemInfo {
    //数据类型
    public String type;
    //模板ViewType
    public int viewType;
    //模板Item Class
    public Class<? extends HomeBaseItem> viewClass;
    //模板holder Class
    public Class<? extends HomeBaseViewHolder> holderClass;
    //数据解析后实体
    public HomeBaseItem homeBaseItem;
    //当前tab类型 ， 需要外部传入
    public static String sCurTab;
    //新用户类型
    public static final String NEW_USER_TYPE_NAME = "new_user";
    //返利banner名称
    private static final String REBATE_BANNER_NAME = "rebate_banner";
    //省类型标题
    private static final String SUPER_SAVE_HEADER_NAME = "sheng_activity_header";
    //缓存返回的item
    private static Map<String, HomeItemInfo> sInfoMap = new HashMap<>();
    //缓存返回的渲染item
    private static SparseArray<HomeItemInfo> sInfoSparseArray = new SparseArray<>();
    //模块构造方法参数列表
    private static Class[] baseParam = new Class[]{
            String.class, int.class, SafeJSONObject.class
    };

    //首页item信息数组
    private static HomeItemInfo[] sHomeItemInfos = new HomeItemInfo[]{
            new HomeItemInfo("banner", 1, HomeBannerItem.class,
                    HomeBannerViewHolder.class),
            new HomeItemInfo("circle_nav", 2, HomeCircleNavItem.class,
                    HomeCircleNavViewHolder.class),
            new HomeItemInfo(REBATE_BANNER_NAME, 3, HomeRebateBannerItem.class,
                    HomeRebateBannerViewHolder.class),
            new HomeItemInfo("rebate_activity", 4, HomeRebateActivityItem.class,
                    HomeRebateActivityViewHolder.class),
            new HomeItemInfo("zero_draw", 5, HomeZeroDrawItem.class,
                    HomeZeroDrawViewHolder.class),
            new HomeItemInfo(NEW_USER_TYPE_NAME, 6, HomeNewUserItem.class,
                    HomeNewUserViewHolder.class),
            new HomeItemInfo("rebate_item", 7, HomeRebateItem.class,
                    HomeRebateItemViewHolder.class),
            new HomeItemInfo("word_link", 8, HomeWordLinkItem.class,
                    HomeWordLinkViewHolder.class),
            new HomeItemInfo("limit_activity", 9, HomeLimitActivityItem.class,
                    HomeLimitActivityViewHolder.class),
            new HomeItemInfo("HomeActivityListItem", 10, HomeActivityListItem.class,
                    HomeActivityListViewHolder.class),
            new HomeItemInfo("fix_column", 11, HomeFixColumnItem.class,
                    HomeFixColumnViewHolder.class),
            new HomeItemInfo("sales_nav", 12, HomeSaleNavItem.class,
                    HomeSaleNavViewholder.class),
            new HomeItemInfo("sheng_activity_multi_brand", 13, HomeSavingActivityMultiBrandItem.class,
                    HomeSavingMultiBrandViewHolder.class),
            new HomeItemInfo("sheng_activity_single_brand", 14, HomeSavingActivitySingleBrandItem.class,
                    HomeSavingSingleBrandViewHolder.class),
            new HomeItemInfo("rebate_commingsoon", 15, HomeRebateCommingSoonItem.class,
                    HomeRebateCommingSoonHolder.class),
            new HomeItemInfo(SUPER_SAVE_HEADER_NAME, 16, HomeSavingActivityHeaderItem.class,
                    HomeSavingActivityHeaderHolder.class),
    };

    /**
     * Used by createItemInfo to build per-item copies of a prototype.
     */
    public HomeItemInfo() {}

    /**
     * Builds the prototype table entries; these hold no homeBaseItem.
     */
    public HomeItemInfo(String type, int viewType, Class<? extends HomeBaseItem> viewClass,
                        Class<? extends HomeBaseViewHolder> holderClass) {
        this.type = type;
        this.viewType = viewType;
        this.viewClass = viewClass;
        this.holderClass = holderClass;
    }

    /**
     * Returns null for an empty type, a new_user item that canRender rejects, a type missing from
     * the table, or an item whose construction failed. canRender runs before the lookup, so its
     * preference write happens even for types that later fail.
     */
    @Nullable
    public static HomeItemInfo createHomeItem(String type, SafeJSONObject jsonObject) {
        //过滤掉新用户
        if (TextUtils.isEmpty(type) || !canRender(type))
            return null;
        HomeItemInfo result = null;
        // The first time a type is seen, the table is searched linearly and the match is cached in
        // both maps. Types not in the table are never cached and are searched again on every call.
        if (sInfoMap.get(type) == null) {
            for (int i = 0; i < sHomeItemInfos.length; i++) {
                HomeItemInfo itemInfo = sHomeItemInfos[i];
                if (TextUtils.equals(type, itemInfo.type)) {
                    sInfoMap.put(type, itemInfo);
                    // Registering the view type here is what later lets createHomeItemViewHolder
                    // and findViewHolder resolve it.
                    sInfoSparseArray.append(itemInfo.viewType, itemInfo);
                    // Returns straight from the loop; if no entry matches, result is still null at
                    // the end.
                    return createItemInfo(itemInfo, jsonObject);
                }
            }
        } else {
            HomeItemInfo itemInfo = sInfoMap.get(type);
            result = createItemInfo(itemInfo, jsonObject);
        }
        return result;
    }

    /**
     * Builds the holder through its public no-argument constructor. It returns null when the view
     * type is not yet registered or when construction throws.
     */
    public static HomeBaseViewHolder createHomeItemViewHolder(int viewType) {
        HomeItemInfo itemInfo = sInfoSparseArray.get(viewType);
        if (itemInfo != null) {
            Class<? extends HomeBaseViewHolder> holderClass = itemInfo.holderClass;
            try {
                Constructor<? extends HomeBaseViewHolder> constructor =
                        holderClass.getConstructor();
                HomeBaseViewHolder baseViewHolder = constructor.newInstance();
                return baseViewHolder;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    //是否是返利banner
    public static boolean isRebateBanner(HomeItemInfo itemInfo) {
        // Returns false for a null itemInfo, which is what createHomeItem yields for filtered or
        // unknown items.
        return (itemInfo != null && TextUtils.equals(itemInfo.type, REBATE_BANNER_NAME));
    }
    //是否是超省标题
    public static boolean isSuperSave(HomeItemInfo itemInfo) {
        return itemInfo != null && TextUtils.equals(itemInfo.type, SUPER_SAVE_HEADER_NAME);
    }

    /**
     * Returns null for unregistered view types rather than throwing.
     */
    @Nullable
    public static Class<? extends HomeBaseViewHolder> findViewHolder(int viewType) {
        Class<? extends HomeBaseViewHolder> holderClass = null;
        if (sInfoSparseArray.get(viewType) != null) {
            HomeItemInfo itemInfo = sInfoSparseArray.get(viewType);
            holderClass = itemInfo.holderClass;
        }

        return holderClass;
    }

    /**
     * Only "new_user" is restricted. With a valid login session it always renders. Without one, it
     * renders once: the first call reads the default true and writes false, so every later call
     * returns false.
     */
    private static boolean canRender(String type) {
        boolean canRender = true;
        if (TextUtils.equals(type, NEW_USER_TYPE_NAME)) {
            if (!Login.checkSessionValid()) {
                ISSharedPreferences preferences = new ISSharedPreferences("home");
                canRender = preferences.getBoolean("newuser", true);

                if (canRender) {
                    // The flag is cleared when the decision is made, before the item is built, so
                    // a later construction failure still uses up the one showing.
                    preferences.putBoolean("newuser", false)
                            .apply();
                }
            }
        }

        return canRender;
    }

    //克隆一个对象
    private static HomeItemInfo createItemInfo(HomeItemInfo itemInfo, SafeJSONObject jsonObject) {
        // Requires each item class to have a public (String, int, SafeJSONObject) constructor. Any
        // exception, including one thrown while the item parses its JSON, is printed and null is
        // returned.
        HomeItemInfo result = null;
        try {
            Constructor<? extends HomeBaseItem> constructor = itemInfo.viewClass.getConstructor
                    (baseParam);
            HomeBaseItem baseItem = constructor.newInstance(itemInfo.type,
                    itemInfo.viewType, jsonObject);
            // Copies the prototype's descriptors into a new instance, so the shared table entry is
            // never changed and each item carries its own homeBaseItem.
            result = new HomeItemInfo();
            result.type = itemInfo.type;
            result.viewType = itemInfo.viewType;
            result.viewClass = itemInfo.viewClass;
            result.holderClass = itemInfo.holderClass;
            result.homeBaseItem = baseItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
