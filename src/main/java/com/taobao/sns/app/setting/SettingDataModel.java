/*
 * Keeps the user's notification flags in one lazily created shared instance whose public fields
 * the settings pages read and write directly. initiate loads the flags from a per-user cache
 * entry, or, when that is empty and the user is signed in, fetches them synchronously from the
 * server and caches them; the resident flag comes from separate shared preferences on every path.
 * updateSetting posts the coupon, community and system flags as 1 or 0 and rewrites the cache.
 * Server JSON uses short keys and integers, while the cache uses descriptive keys and booleans.
 */
package com.taobao.sns.app.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.init.IShouldInitiate;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISRequestJsonHandler;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.user.UserDataModel;

import in.srain.cube.cache.CacheManagerFactory;
import in.srain.cube.cache.Query;
import in.srain.cube.request.JsonData;
import in.srain.cube.util.CLog;

public class SettingDataModel implements IShouldInitiate {

    /**
     * Prefix joined with the user id, giving each user a separate cache entry.
     */
    private static final String KEY_FOR_USER_SETTING_NOTIFICATION = "user-setting-notification-";
    private static final String KEY_SYSTEM = "xtxx";
    private static final String KEY_COUPON = "yhtx";
    private static final String KEY_COMMUNITY = "sqhd";

    public boolean isNotifyResident = true;
    public boolean isNotifyCoupon = false;
    public boolean isNotifyCommunity = false;
    public boolean isNotifySystem = false;

    public boolean isNotifyWithVibrate = false;
    public boolean isNotifyWithSound = false;

    public boolean isPublicMyLocation = false;

    public static SettingDataModel sInstance;

    public static SettingDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new SettingDataModel();
        }
        return sInstance;
    }

    @Override
    public void initiate(Context context) {

        Query<JsonData> query = new Query<JsonData>(CacheManagerFactory.getDefault());
        query.setCacheTime(864000L);
        query.setCacheKey(getKeyForUserSettingNotification());

        // This cache read and the server request below are both synchronous, so initiate blocks
        // its caller until they finish.
        JsonData userSettingImageJson = query.querySync();

        // An empty JSON counts as no cache and falls through to the server path.
        if (userSettingImageJson != null && userSettingImageJson.length() > 0) {
            updateFromCacheJson(userSettingImageJson);
        } else {

            CLog.i("is-user", "no cache data for setting available");

            // Signed out with no cache: only the resident flag is read before returning.
            if (!UserDataModel.getInstance().hasSignedIn()) {
                getResidentSetting();
                return;
            }

            ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
            request.setApiInfo(ApiInfo.API_NOTIFICATION_GET);
            request.setRequestHandler(ISRequestJsonHandler.getInstance());
            JsonData jsonData = request.requestSync();
            if (jsonData != null) {
                // The flags sit under data.items; only coupon, community and system come from the
                // server, while vibrate, sound and location keep their current values when cached.
                updateFromServerJson(jsonData.optJson("data").optJson("items"));
                updateCache();
            }
        }
        // Runs after either the cache or server load, so the resident flag is never taken from the
        // cache JSON.
        getResidentSetting();
    }

    private void updateFromCacheJson(JsonData jsonData) {
        isNotifyCoupon = jsonData.optBoolean("notify_coupon");
        isNotifyCommunity = jsonData.optBoolean("notify_community");
        isNotifySystem = jsonData.optBoolean("notify_system");

        isNotifyWithVibrate = jsonData.optBoolean("notify_with_vibrate");
        isNotifyWithSound = jsonData.optBoolean("notify_with_sound");

        isPublicMyLocation = jsonData.optBoolean("public_location");
    }

    private void updateCache() {
        JsonData jsonData = JsonData.newMap();
        jsonData.put("notify_coupon", isNotifyCoupon);
        jsonData.put("notify_community", isNotifyCommunity);
        jsonData.put("notify_system", isNotifySystem);
        jsonData.put("notify_with_vibrate", isNotifyWithVibrate);
        jsonData.put("notify_with_sound", isNotifyWithSound);
        jsonData.put("public_location", isPublicMyLocation);

        CacheManagerFactory.getDefault().setCacheData(getKeyForUserSettingNotification(), jsonData.toString());
    }

    private void updateFromServerJson(JsonData jsonData) {
        // Any non-zero integer counts as on: {"yhtx":1,"sqhd":0} sets coupon on and community off.
        isNotifyCoupon = jsonData.optInt(KEY_COUPON) != 0;
        isNotifyCommunity = jsonData.optInt(KEY_COMMUNITY) != 0;
        isNotifySystem = jsonData.optInt(KEY_SYSTEM) != 0;
    }

    /**
     * Vibrate, sound and location are not sent; they are kept only in the local cache.
     */
    private JsonData toSeverJson() {
        JsonData json = JsonData.newMap();
        json.put(KEY_COUPON, isNotifyCoupon ? 1 : 0);
        json.put(KEY_COMMUNITY, isNotifyCommunity ? 1 : 0);
        json.put(KEY_SYSTEM, isNotifySystem ? 1 : 0);
        return json;
    }

    public void saveResidentSetting() {
        Context aContext = ISBaseApplication.context;
        SharedPreferences otherSettings = aContext.getSharedPreferences("resident_notification_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = otherSettings.edit();
        editor.putString("resident-notification-setting", isNotifyResident ? "1" : "0");
        editor.apply();
    }

    public boolean getResidentSetting() {
        String notyKey = null;
        Context aContext = ISBaseApplication.context;
        SharedPreferences otherSettings = aContext.getSharedPreferences("resident_notification_setting", Context.MODE_PRIVATE);
        notyKey = otherSettings.getString("resident-notification-setting", "");
        // An empty value means nothing was saved yet: the flag becomes true and "1" is written, so
        // later reads use the stored value.
        if (TextUtils.isEmpty(notyKey)) {
            isNotifyResident = true;
            saveResidentSetting();
        } else {
            isNotifyResident = TextUtils.equals(notyKey, "1");
        }
        return isNotifyResident;
    }

    public void updateSetting() {
        String jsonData = toSeverJson().toString();
        ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
        request.setApiInfo(ApiInfo.API_NOTIFICATION_SET);
        request.setRequestHandler(ISRequestJsonHandler.getInstance());
        request.getRequestData().addPostData("category_map", jsonData);
        request.send();
        // The cache is written right after send without looking at any response.
        updateCache();
    }

    private String getKeyForUserSettingNotification() {
        // uid is read at call time, so the key follows whichever user is signed in then.
        return KEY_FOR_USER_SETTING_NOTIFICATION + UserDataModel.getInstance().uid();
    }
}
