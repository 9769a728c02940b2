/*
 * Turns the config-center response, a JSON array of per-app objects, into the IndexPageConfig for
 * the running app. parse is the IConfigCenterClientParser entry point and hands the text to
 * parseConfig. parseConfig walks the array and keeps the first object whose appkey equals
 * Const.getAppKey for the current application context and mode. It then copies that object's JSON
 * keys into the model's fields.
 */
package com.telnenor.aladdin.task.data;

import android.text.TextUtils;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.configcenter.parser.BaseModel;
import com.telnenor.aladdin.app.configcenter.parser.IConfigCenterClientParser;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.task.model.IndexPageConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页配置项Parser
 *
 */
public class IndexPageConfigParser implements IConfigCenterClientParser {
    @Override
    public BaseModel parse(String result) {
        return parseConfig(result);
    }

    /**
     * Returns null when the array is empty or no entry matches the app key. Text that is not a
     * JSON array throws JSONException, which is printed and also ends in null.
     */
    public IndexPageConfig parseConfig(String result) {
        try {
            JSONArray array = new JSONArray(result);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.optJSONObject(i);
                    if (json != null) {
                        String appkey = json.optString("appkey");
                        // Entries with an empty appkey are skipped, and the first match returns at
                        // once, so a later entry with the same key is never read.
                        if (!TextUtils.isEmpty(appkey) && appkey.equals(Const.getAppKey(AladdinApplication.appContext, AladdinApplication.mode))) {
                            IndexPageConfig homePageConfig = new IndexPageConfig();
                            homePageConfig.appkey = appkey;
                            // JSON key names differ from field names, for example bannerUrl fills
                            // brandBannerLinkUrl and annoContent fills announcementTitle. A
                            // missing key gives an empty string, not null.
                            homePageConfig.brandBannerLinkUrl = json.optString("bannerUrl");
                            homePageConfig.partnerName = json.optString("partName");
                            homePageConfig.brandBannerPicUrl = json.optString("picUrl");
                            homePageConfig.announcementUrl = json.optString("annoUrl");
                            homePageConfig.announcementTitle = json.optString("annoContent");
                            return homePageConfig;
                        }
                        Const.getAppKey(AladdinApplication.appContext, AladdinApplication.mode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
