package com.taobao.sns.init.Tab;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.views.tab.ISTabInfoItem;

/**
 * The bottom tabs follow the config centre: each tab list it posts under ConfigCenter.ETAO_MAIN_TAB
 * replaces the tabs.
 */
public class AppTabInit {

    private static AppTabInit sInstance;

    public static synchronized void init() {
        if (sInstance == null) {
            sInstance = new AppTabInit();
            EventCenter.getInstance().register(sInstance);
        }
    }

    public void onEventMainThread(ConfigEvent event) {
        String tabs = event.configResult.get(ConfigCenter.ETAO_MAIN_TAB);
        if (tabs != null && !ISTabInfoItem.parse(tabs).isEmpty()) {
            ISTabInfoItem.setTabInfoItems(ISTabInfoItem.parse(tabs));
        }
    }
}
