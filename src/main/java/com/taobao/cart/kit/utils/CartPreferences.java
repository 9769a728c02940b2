/*
 * Stores small cart UI flags and values in the app's default SharedPreferences, one key constant
 * per value, with a get and set method for each key. Every getter returns a fixed fallback on a
 * null context and otherwise the stored value or a per-key default. Every setter does nothing on a
 * null context. Writes go through apply(), so the new value is visible to later reads right away
 * and reaches disk in the background. The null-context fallbacks differ from key to key, so check
 * each getter before reusing its result.
 */
package com.taobao.cart.kit.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 一些轻量级的数据存储
 */
public class CartPreferences {

    //购物车首页活动是否显示 布尔值
    public static final String CART_IS_SHOW_ACTIVITY = "cartIsShowActivity";

    //购物车首页活动icon url
    public static final String CART_ACTIVITY_IMAGE_URL = "cartActivityImageUrl";

    //双11活动入口是否需要过滤显示
    public static final String CART_IS_DOUBLE11_FILTER_SHOW = "cartIsDouble11FilterShow";

    //双11返回按钮是否需要显示
    public static final String CART_IS_DOUBLE11_FILTER_BACK_SHOW = "cartIsDouble11FilterBackShow";

    //购物车首页新手导航
    public static final String CART_IS_SHOW_NEW_GUID = "cartIsShowNewGuid";

    //购物车是否是第一次显示
    public static final String CART_IS_FIRST_ENTER = "cartIsFirstEnter";

    //首页是否第一次引导发现页面
    public static final String CART_IS_FIRST_ENTER_DISCOVERY = "cartIsFirstEnterDiscovery";

    //推荐理由数量
    public static final String CART_RECOMMEND_COUNT = "cartRecommendCount";

    //购物车快速回到顶部次数
    public static final String CART_FAST_BACK_TOP = "cartFastBackTopTimes";

    //是否提示过分享功能
    public static final String CART_HAS_SHOW_GUIDE_TIP = "cartHasShowShareGuideTip";

    //活动文字关闭按钮点击关闭日期
    public static final String CART_ACTIVITY_TEXT_CLOSE_DATE = "cartActivityTextCloseDate";

    /**
     * Returns null for a null context, but every caller in this class checks the context itself
     * first, so this null never reaches a get or edit call here.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getIsShowCartActivity(Context context) {
        // An unset key reads as true, so the activity shows until something stores false. A null
        // context reads as false, so the activity stays hidden.
        return context == null ? false : getSharedPreferences(context).getBoolean(CART_IS_SHOW_ACTIVITY, true);
    }

    public static void setIsShowCartActivity(Context context, boolean isShow) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_IS_SHOW_ACTIVITY, isShow).apply();
        }
    }

    public static String getCartActivityImageUrl(Context context) {
        return context == null ? "" : getSharedPreferences(context).getString(CART_ACTIVITY_IMAGE_URL, "");
    }

    /**
     * The url is stored unchecked. In SharedPreferences, putting a null string works like removing
     * the key, so the getter then falls back to "".
     */
    public static void setCartAcitivityImageUrl(Context context, String url) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(CART_ACTIVITY_IMAGE_URL, url).apply();
        }
    }

    public static void setIsShowNewGuid(Context context, boolean isShow) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_IS_SHOW_NEW_GUID, isShow).apply();
        }
    }

    public static boolean getIsFirstEnter(Context context) {
        // Starts at true so that a failed read inside the try block leaves the answer as "first
        // enter". Only a null context gives false.
        boolean result = true;
        if (context == null) {
            result = false;
        } else {
            // This is the only getter that wraps its read in try/catch. Any exception, such as the
            // key holding a non-boolean value, is swallowed.
            try {
                result = getSharedPreferences(context).getBoolean(CART_IS_FIRST_ENTER, true);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static void setIsFirstEnter(Context context, boolean isFirstEnter) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_IS_FIRST_ENTER, isFirstEnter).apply();
        }
    }

    public static boolean getIsFirstEnterDiscovery(Context context) {
        // Same pattern as the other flags: false with no context, true until something stores
        // false.
        return context == null ? false : getSharedPreferences(context).getBoolean(CART_IS_FIRST_ENTER_DISCOVERY, true);
    }

    public static void setIsFirstEnterDiscovery(Context context, boolean isFirstEnterDiscovery) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_IS_FIRST_ENTER_DISCOVERY, isFirstEnterDiscovery).apply();
        }
    }

    public static boolean getIsShowNewGuid(Context context) {
        // Unlike most getters here, a null context gives true, the same as an unset key.
        return context != null ? getSharedPreferences(context).getBoolean(CART_IS_SHOW_NEW_GUID, true) : true;
    }

    public static int getFastBackTopTipsTimes(Context context) {
        // Reads 0 both when nothing is stored and when the context is null.
        return context != null ? getSharedPreferences(context).getInt(CART_FAST_BACK_TOP, 0) : 0;
    }

    public static void setFastBackTopTipsTimes(Context context, int times) {
        if (context != null) {
            // The value is stored exactly as given. To keep a count, read it with
            // getFastBackTopTipsTimes, add to it, and write it back.
            getSharedPreferences(context).edit().putInt(CART_FAST_BACK_TOP, times).apply();
        }
    }

    public static boolean getHasShowShareGuideTip(Context context) {
        // A null context reads as true, meaning the tip counts as already shown and is not shown
        // again. An unset key reads as false.
        return context == null ? true : getSharedPreferences(context).getBoolean(CART_HAS_SHOW_GUIDE_TIP, false);
    }

    public static void setHasShowShareGuideTip(Context context, boolean hasShow) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_HAS_SHOW_GUIDE_TIP, hasShow).apply();
        }
    }

    public static String getActivityTextCloseDate(Context context) {
        // The stored string is returned as written. Its date format is not checked here, and it is
        // "" when unset or when there is no context.
        return context == null ? "" : getSharedPreferences(context).getString(CART_ACTIVITY_TEXT_CLOSE_DATE, "");
    }

    public static void setActivityTextCloseDate(Context context, String datastr) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(CART_ACTIVITY_TEXT_CLOSE_DATE, datastr).apply();
        }
    }
}
