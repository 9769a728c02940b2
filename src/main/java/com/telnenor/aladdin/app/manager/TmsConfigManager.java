/*
 * Provides typed access to one remote config document, read through ConfigCenterModule and parsed
 * by IndexPageConfigParser into IndexPageTmsConfigData. List getters return null when no parsed
 * config is available. Per-app getters pick one item from a section through getItemByAppkey.
 * Listeners registered here are scoped to this document's name only.
 */
package com.telnenor.aladdin.app.manager;

import android.text.TextUtils;

import com.telnenor.aladdin.app.framework.configcenter.ConfigCenterModule;
import com.telnenor.aladdin.app.framework.configcenter.observer.ConfigChangedListener;
import com.telnenor.aladdin.app.framework.configcenter.parser.IndexPageConfigParser;
import com.telnenor.aladdin.app.model.IndexPageTmsConfigData;
import com.telnenor.aladdin.app.model.TmsConfigItem;

import java.util.List;

public class TmsConfigManager {

    /**
     * Every getter and listener method uses this one name, so all sections come from the same
     * document.
     */
    private static String INDEX_PAGE_CONFIG_NAME = "/rgn/baobao/mgbapp-config-v15.php";

    public static void forceRefresh() {
        ConfigCenterModule.getInstance().startRequest();
    }

    public static void triggerRefresh() {
        ConfigCenterModule.getInstance().getConfigFromServer();
    }

    public static IndexPageTmsConfigData getIndexPageTmsConfigData() {
        // A new parser is passed on each call; the cast assumes the module returns this parser's
        // output for this name.
        return (IndexPageTmsConfigData) ConfigCenterModule.getInstance().getConfigModel(INDEX_PAGE_CONFIG_NAME, new IndexPageConfigParser());
    }

    public static void addConfigChangeListener(ConfigChangedListener configChangedListener) {
        ConfigCenterModule.getInstance().addListener(INDEX_PAGE_CONFIG_NAME, configChangedListener);
    }

    public static void removeConfigChangeListener(ConfigChangedListener configChangedListener) {
        ConfigCenterModule.getInstance().removeListener(INDEX_PAGE_CONFIG_NAME, configChangedListener);
    }

    public static List<TmsConfigItem> getBannerListTmsConfigData() {
        IndexPageTmsConfigData indexPageTmsConfigData = getIndexPageTmsConfigData();
        // Returns null, not an empty list, when the config is unavailable, so callers must
        // null-check.
        return indexPageTmsConfigData != null ? indexPageTmsConfigData.bannerlist : null;
    }

    public static TmsConfigItem getAnnouncementTmsConfigData(String appKey) {
        IndexPageTmsConfigData indexPageTmsConfigData = getIndexPageTmsConfigData();
        return indexPageTmsConfigData == null ? null : getItemByAppkey(indexPageTmsConfigData.announcement, appKey);
    }

    public static TmsConfigItem getNotificationAnnouncementTmsConfigData(String appKey) {
        IndexPageTmsConfigData indexPageTmsConfigData = getIndexPageTmsConfigData();
        return indexPageTmsConfigData == null ? null : getItemByAppkey(indexPageTmsConfigData.residentNotification, appKey);
    }

    public static List<TmsConfigItem> getIconListTmsConfigData() {
        IndexPageTmsConfigData indexPageTmsConfigData = getIndexPageTmsConfigData();
        return indexPageTmsConfigData != null ? indexPageTmsConfigData.iconlist : null;
    }

    public static TmsConfigItem getShareTmsConfigData(String appKey) {
        IndexPageTmsConfigData indexPageTmsConfigData = getIndexPageTmsConfigData();
        return indexPageTmsConfigData == null ? null : getItemByAppkey(indexPageTmsConfigData.share, appKey);
    }

    /**
     * Selection order: null for a null or empty list, the first item for an empty appKey, else an
     * exact appkey match, else the first item whose appkey is empty. For items with appkeys ["a",
     * "", "b"], appKey "b" gives the third item, "c" gives the second and null gives the first.
     */
    private static TmsConfigItem getItemByAppkey(List<TmsConfigItem> itemList, String appKey) {
        TmsConfigItem result = null;
        //数组为空时返回null
        if (itemList == null || itemList.size() == 0) {
            return result;
        }

        //appKey为空时，返回数组第一个元素
        if (TextUtils.isEmpty(appKey)) {
            return itemList.get(0);
        }


        //若当前标签的appKey不为空，则遍历数组，找到和当前appKey一致的元素
        for (TmsConfigItem configItem : itemList) {
            // Calling equals on appKey rather than on the item keeps items with a null appkey from
            // throwing.
            if (appKey.equals(configItem.appkey)) {
                return configItem;
            }
        }

        //若当前标签的appKey不为空,但是没有找到一个元素和当前的appKey一致,则使用没有appKey的元素
        for (TmsConfigItem configItem : itemList) {
            // TextUtils.isEmpty treats both null and "" as a catch-all item.
            if (TextUtils.isEmpty(configItem.appkey)) {
                return configItem;
            }
        }

        // Reached when no item matches and none is a catch-all.
        return null;
    }
}
