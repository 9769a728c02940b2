/*
 * Parses zero-draw entries for HomeZeroDrawViewHolder. Each object in "data" becomes a
 * ZeroDrawItem with its texts, link and three timestamps. The timestamps arrive as strings and are
 * parsed with getSafeLongValue, so an unparsable value becomes 0 instead of throwing.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeZeroDrawItem extends HomeBaseItem {
    public List<ZeroDrawItem> mItemList = new ArrayList<ZeroDrawItem>();

    public HomeZeroDrawItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        mItemList.clear();
        SafeJSONArray array = data.optJSONArray("data");
        for(int i = 0; i < array.length(); i++) {
            ZeroDrawItem zeroDrawItem = new ZeroDrawItem(array.optJSONObject(i));
            mItemList.add(zeroDrawItem);
        }
    }

    /**
     * Long.valueOf throws on non-numeric text such as "12a" and on null; the catch turns any such
     * failure into 0.
     */
    public static long getSafeLongValue(String longValue) {
        long value = 0;
        try {
            value = Long.valueOf(longValue);
        } catch (Exception e) {
            // 解析失败时返回0
        }
        return value;
    }

    public static class ZeroDrawItem {

        public long curTime;
        public long endTime;
        public long startTime;

        public long diffTime;

        public String name;
        public String img;
        public String title;
        public String price;
        public String src;

        public ZeroDrawItem(SafeJSONObject jsonData) {
            name = jsonData.optString("name");
            img = jsonData.optString("img");
            title = jsonData.optString("title");
            price = jsonData.optString("display_price");
            src = jsonData.optString("src");
            startTime = getSafeLongValue(jsonData.optString("start_time"));
            endTime = getSafeLongValue(jsonData.optString("end_time"));
            curTime = getSafeLongValue(jsonData.optString("current_time"));
            // diffTime is the local clock minus the parsed current_time, taken at parse time. If
            // current_time failed to parse, it equals the local clock reading itself.
            diffTime = System.currentTimeMillis() - curTime;
        }
    }
}
