/*
 * Setting row built from one JSON config entry holding title, url and key. Tapping an entry with a
 * url logs a menu track event and routes to that url; otherwise the base click handling runs.
 */
package com.taobao.sns.app.setting.item;

import android.text.TextUtils;
import android.view.View;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;

import in.srain.cube.request.JsonData;

public class ConfigurableItem extends BasicItem {
    private String mUrl;
    private String mKey;

    public ConfigurableItem(JsonData jsonData) {
        // JSON entries get no click handler, so the base fallback does nothing for them.
        super(jsonData.optString("title"), null);
        mUrl = jsonData.optString("url");
        mKey = jsonData.optString("key");
    }

    public ConfigurableItem(int titleId, ClickHandler clickHandler) {
        super(titleId, clickHandler);
    }

    @Override
    protected void onClick(View view) {
        // An entry without a url falls back to the base click handling and is not tracked.
        if (!TextUtils.isEmpty(mUrl)) {
            AutoUserTrack.SettingPage.triggerMenuItem(mTitle, mKey);
            PageRouter.getInstance().gotoPage(mUrl);
        } else {
            super.onClick(view);
        }
    }
}
