package com.taobao.sns.views.tab;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.router.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the bottom tab bar: its title, its icon glyphs (IconFontData names, plain and
 * selected), the page it opens (a route such as "ws-home" or an etao:// url) and its tracking name.
 * The tabs come from the config key ConfigCenter.ETAO_MAIN_TAB, a JSON list
 * [{"title", "icon", "selectedIcon", "url", "ut"}].
 */
public class ISTabInfoItem {

    public final String title;
    public final String icon;
    public final String selectedIcon;
    public final String url;
    public final String utName;

    private static List<ISTabInfoItem> sTabInfoItems;

    public ISTabInfoItem(String title, String icon, String selectedIcon, String url, String utName) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.url = url;
        this.utName = utName;
    }

    /**
     * The route path the tab opens: the url itself, or the host of an url with a scheme.
     */
    public String getPath() {
        if (url == null || !url.contains("://")) {
            return url;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Reads the tab list from a config value; entries without a title or url are left out, and a
     * value that is no JSON list gives no tabs.
     */
    public static List<ISTabInfoItem> parse(String config) {
        List<ISTabInfoItem> items = new ArrayList<ISTabInfoItem>();
        if (TextUtils.isEmpty(config)) {
            return items;
        }
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null || TextUtils.isEmpty(object.optString("title")) || TextUtils.isEmpty(object.optString("url"))) {
                    continue;
                }
                items.add(new ISTabInfoItem(object.optString("title"), object.optString("icon"),
                        object.optString("selectedIcon", object.optString("icon")), object.optString("url"),
                        object.optString("ut", object.optString("title"))));
            }
        } catch (Exception e) {
            items.clear();
        }
        return items;
    }

    /**
     * The tabs, read from the config centre on first use.
     */
    public static synchronized List<ISTabInfoItem> getTabInfoItems() {
        if (sTabInfoItems == null || sTabInfoItems.isEmpty()) {
            sTabInfoItems = parse(ConfigCenter.getInstance().getConfigResult(ConfigCenter.ETAO_MAIN_TAB));
        }
        return sTabInfoItems;
    }

    public static synchronized void setTabInfoItems(List<ISTabInfoItem> items) {
        sTabInfoItems = items;
    }

    /**
     * The index of the tab whose page is this activity, -1 when it is no tab's page.
     */
    public static int getTabInfoIndex(Activity activity) {
        PageInfo pageInfo = PageInfo.find(activity);
        List<ISTabInfoItem> items = getTabInfoItems();
        for (int i = 0; i < items.size(); i++) {
            PageInfo tabPage = PageInfo.find(items.get(i).getPath());
            if (tabPage != null && (tabPage == pageInfo || tabPage.getPageClass() == activity.getClass())) {
                return i;
            }
        }
        return -1;
    }
}
