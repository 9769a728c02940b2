/*
 * Builds the request to the config-check API and parses its reply. The request carries the
 * key-to-tag JSON as parameter p and the ttid. decodeResult takes the data object, and
 * ConfigReqResult walks its templetList into two maps keyed by config key: full items used for
 * caching, and plain content strings used for events.
 */
package com.taobao.sns.configCenter;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;

import java.util.HashMap;

public class ConfigCenterModel extends RxMtopRequest<ConfigCenterModel.ConfigReqResult> {

    public static class ConfigReqResult {

        public HashMap<String, ConfigReqItem> configItemMap;

        public String lastUpdate;

        public HashMap<String, String> configItems;

        /**
         * Every item receives the lastUpdate of the whole response. If two entries share a key,
         * the later one replaces the earlier one in both maps.
         */
        public ConfigReqResult(SafeJSONObject json) {
            lastUpdate = json.optString("lastUpdate");
            configItemMap = new HashMap<String, ConfigReqItem>();
            configItems = new HashMap<String, String>();
            String key = "";
            String lastModified = "";
            String intervalTime = "";
            String content = "";
            SafeJSONArray data = json.optJSONArray("templetList");
            for (int i = 0; i < data.length(); ++i) {
                SafeJSONObject d = data.optJSONObject(i);
                key = d.optString("key");
                lastModified = d.optString("lastModified");
                intervalTime = d.optString("intervalTime");
                content = d.optString("content");
                ConfigReqItem temp = new ConfigReqItem(lastUpdate, lastModified, intervalTime,
                        content);
                configItemMap.put(key, temp);
                configItems.put(key, content);
            }
        }
    }

    public static class ConfigReqItem {

        public String lastUpdate;

        public String lastModified;

        public String intervalTime;

        public String content;

        /**
         * cTime is stored as lastUpdate and cNew as lastModified. The lastModified value is the
         * tag ConfigCenter caches and sends back on the next request.
         */
        public ConfigReqItem(String cTime, String cNew, String intervalTime, String content) {
            lastUpdate = cTime;
            lastModified = cNew;
            this.intervalTime = intervalTime;
            this.content = content;
        }
    }

    public ConfigCenterModel(String param, String ttid) {

        setApiInfo(ApiInfo.API_CONFIG_CHECK);

        appendParam("p", param);

        appendParam("ttid", ttid);
    }

    @Override
    public ConfigReqResult decodeResult(SafeJSONObject json) {
        SafeJSONObject data = json.optJSONObject("data");
        return new ConfigReqResult(data);
    }

}
