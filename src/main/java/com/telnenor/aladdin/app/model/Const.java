/*
 * Holds shared string keys, page URLs and run-mode codes, and resolves the app key for a mode. The
 * no-argument getAppKey reads the current mode from AladdinApplication.getMode() and maps it to a
 * built-in key. getAppKey(Context, int) instead asks the security SDK's static data store for the
 * key by index. It keeps a built-in default when the manager or the store is null.
 */
package com.telnenor.aladdin.app.model;

import android.content.Context;

import com.telnenor.aladdin.app.AladdinApplication;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class Const {
    public final static String MTL_APP_TYPE = "wao_android";

    public final static String URL_FORGET_PWD = "https://u.m.taobao.com/reg/retrieve_pwd_index.htm";
    public static final String URL_REGISTER = "http://u.m.taobao.com/reg/new_user.htm";

    public static final String USER_NICKNAME = "userNickName";
    public static final String USER_HEAD = "userHead";
    public static final String USER_LEVEL = "userLevel";
    public static final String USER_CURRENT_POINT = "userCurrentPoint";
    public static final String USER_ORDER_COUNT = "orderCount";
    public static final String USER_HAS_BINDING = "hasBinding";
    public static final String USER_ID = "userId";

    public static final String WEB_PAGE_TITLE = "web_page_title";
    public static final String WEB_PAGE_URL = "web_page_url";
    public static final String WEB_PAGE_NEED_TO_NEXT= "web_page_title_need_to_next";
    public static final String WEB_PAGE_NEED_REFRESH_ONRESUME= "web_page_need_refresh_onresume";

    public static final String WEB_PAGE_PULL_TO_REFRESH = "web_page_pull_to_refresh";

    public static final String MTOP_APPSECRET = "appsecret";

    /**
     * Run-mode codes passed to the getAppKey overloads; in both of them only MODE_DAILY selects
     * the daily key, while MODE_PRE shares the online one.
     */
    public final static int MODE_DAILY = 0; //daily
    public final static int MODE_PRE = 1; //prepub
    public final static int MODE_ONLINE = 2; //online

    public static String getOnlineAppKey() {
        return getAppKey(MODE_ONLINE);
    }

    /**
     * MODE_DAILY (0) gives the daily key; any other int gives the online key, including MODE_PRE
     * and out-of-range values such as 7.
     */
    private static String getAppKey(int mode) {
        return mode == MODE_DAILY ? "<DAILY_APP_KEY>" : "<ONLINE_APP_KEY>";
    }

    public static String getAppKey() {
        return getAppKey(AladdinApplication.getMode());
    }

    /**
     * 获取安全图片appkey
     */
    public static String getAppKey(Context context, int mode) {
        // Returned unchanged when SecurityGuardManager.getInstance or getStaticDataStoreComp
        // yields null.
        String appKey = "<DAILY_APP_KEY>";
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
        if (null != securityGuardManager) {
            IStaticDataStoreComponent dataStore = securityGuardManager.getStaticDataStoreComp();
            if (null != dataStore) {
                // Daily mode reads key index 1; pre-release, online and any unknown mode fall
                // through to index 0, so modes 1 and 2 return the same key.
                switch (mode) {
                    case MODE_DAILY:
                        appKey = dataStore.getAppKeyByIndex(1);
                        break;
                    case MODE_PRE:
                    case MODE_ONLINE:
                    default:
                        appKey = dataStore.getAppKeyByIndex(0);
                }
            }
        }
        return appKey;
    }
}
