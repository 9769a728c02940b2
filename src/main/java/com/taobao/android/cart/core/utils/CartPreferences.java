/*
 * Stores small cart UI flags, counters and strings in the app's default SharedPreferences, one
 * fixed key constant per value. Each getter and setter checks the Context first: with null,
 * setters do nothing and getters return a fixed fallback, which for some flags differs from the
 * default used when the key is absent. Writes go through apply(), so the in-memory value changes
 * at once and the disk write happens later in the background.
 */
package com.taobao.android.cart.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CartPreferences {
    ////kv标记
    public static final String CART_IS_FIRST_ENTER = "cartIsFirstEnter";
    public static final String CART_IS_FIRST_ENTER_DISCOVERY = "cartIsFirstEnterDiscovery";
    public static final String CART_IS_SHOW_ACTIVITY = "cartIsShowActivity";
    public static final String CART_ACTIVITY_IMAGE_URL = "cartActivityImageUrl";
    public static final String CART_ACTIVITY_TEXT_CLOSE_DATE = "cartActivityTextCloseDate";
    public static final String CART_IS_SHOW_NEW_GUID = "cartIsShowNewGuid";
    public static final String CART_FAST_BACK_TOP = "cartFastBackTopTimes";//回到顶部引导
    ////双11
    public static final String CART_IS_DOUBLE11_FILTER_SHOW = "cartIsDouble11FilterShow";
    public static final String CART_IS_DOUBLE11_FILTER_BACK_SHOW = "cartIsDouble11FilterBackShow";
    public static final String CART_RECOMMEND_COUNT = "cartRecommendCount";
    public static final String CART_HAS_SHOW_GUIDE_TIP = "cartHasShowShareGuideTip";

    /**
     * Returns null for a null Context; every getter and setter below tests the Context before
     * calling this, so none of them dereferences that null.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Without a Context this reports false, but with a Context and no saved value it reports true,
     * so the activity shows until something stores false.
     */
    public static boolean getIsShowCartActivity(Context context) {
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
     * The url is stored as given; putString with null removes the entry, after which
     * getCartActivityImageUrl returns "".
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

    /**
     * Starts at true; a null Context turns it to false, and an exception while reading leaves it
     * true, so a failed read still counts as a first visit.
     */
    public static boolean getIsFirstEnter(Context context) {
        boolean result = true;
        if (context == null) {
            result = false;
        } else {
            try {//首次进入购物车时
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

    /**
     * Same fallbacks as getIsFirstEnter (false without a Context, true when unset) but with no
     * exception guard.
     */
    public static boolean getIsFirstEnterDiscovery(Context context) {
        return context == null ? false : getSharedPreferences(context).getBoolean(CART_IS_FIRST_ENTER_DISCOVERY, true);
    }

    public static void setIsFirstEnterDiscovery(Context context, boolean b) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_IS_FIRST_ENTER_DISCOVERY, b).apply();
        }
    }

    /**
     * Unlike most flags here, a null Context yields true, the same as the absent-key default.
     */
    public static boolean getIsShowNewGuid(Context context) {
        return context != null ? getSharedPreferences(context).getBoolean(CART_IS_SHOW_NEW_GUID, true) : true;
    }

    /**
     * Nothing here increments the count; the value is whatever setFastBackTopTipsTimes last wrote,
     * or 0 before any write.
     */
    public static int getFastBackTopTipsTimes(Context context) {
        return context != null ? getSharedPreferences(context).getInt(CART_FAST_BACK_TOP, 0) : 0;
    }

    public static void setFastBackTopTipsTimes(Context context, int times) {
        if (context != null) {
            getSharedPreferences(context).edit().putInt(CART_FAST_BACK_TOP, times).apply();
        }
    }

    /**
     * The defaults are inverted: a null Context reports the tip as already shown (true), while a
     * missing key reports false, so without a Context the tip counts as done.
     */
    public static boolean getHasShowShareGuideTip(Context context) {
        return context == null ? true : getSharedPreferences(context).getBoolean(CART_HAS_SHOW_GUIDE_TIP, false);
    }

    public static void setHasShowShareGuideTip(Context context, boolean hasShow) {
        if (context != null) {
            getSharedPreferences(context).edit().putBoolean(CART_HAS_SHOW_GUIDE_TIP, hasShow).apply();
        }
    }

    /**
     * The close date is kept as an opaque string with no parsing; "" means nothing has been saved
     * or there is no Context.
     */
    public static String getActivityTextCloseDate(Context context) {
        return context == null ? "" : getSharedPreferences(context).getString(CART_ACTIVITY_TEXT_CLOSE_DATE, "");
    }

    public static void setActivityTextCloseDate(Context context, String datastr) {
        if (context != null) {
            getSharedPreferences(context).edit().putString(CART_ACTIVITY_TEXT_CLOSE_DATE, datastr).apply();
        }
    }

}
