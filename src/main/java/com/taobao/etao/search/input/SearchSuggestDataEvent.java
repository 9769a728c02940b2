/*
 * Builds the search suggestion list from the "result" array, then attaches tag lists from the
 * "magic" array. Each magic entry carries a 1-based "index" that points at a suggestion and a
 * "data" list, of which at most three tags are kept.
 */
package com.taobao.etao.search.input;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 搜索建议数据
 */

public class SearchSuggestDataEvent {

    public List<SearchSuggestItem> mSuggestItems;

    public SearchSuggestDataEvent(JsonData jsonData) {
        mSuggestItems = new ArrayList<>();
        mSuggestItems.clear();
        JsonData result = jsonData.optJson("result");
        int resultLength = result.length();
        for (int i = 0; i < resultLength; i++) {
            SearchSuggestItem item = new SearchSuggestItem(result.optJson(i));
            mSuggestItems.add(item);
        }

        // 给搜索建议的搜索关键词打上标签
        JsonData magic = jsonData.optJson("magic");
        int magicLength = magic.length();
        for (int j = 0; j < magicLength; j++) {
            SearchSuggestMagicItem item = new SearchSuggestMagicItem(magic.optJson(j));
            // For example, index "1" tags the first suggestion; an index outside the list is
            // ignored, and a non-numeric index makes Integer.valueOf throw NumberFormatException.
            int index = Integer.valueOf(item.index) - 1;
            if (index >= 0 && index < result.length()) {
                SearchSuggestItem searchSuggestItem = mSuggestItems.get(index);
                // When two magic entries point at the same suggestion, the later one replaces the
                // earlier tags.
                searchSuggestItem.mTags = item.data;
            }
        }
    }

    private class SearchSuggestMagicItem {

        public final int MAX_COUNT_FOR_SUGGEST_ITEMS = 3;

        String index;
        String type;
        List<String> data;

        public SearchSuggestMagicItem(JsonData jsonData) {
            data = new ArrayList<>();
            index = jsonData.optString("index");
            type = jsonData.optString("type");
            JsonData dataData = jsonData.optJson("data");
            int length = dataData.length();

            // 当前版本只展示最多3个类型的标签
            length = length > MAX_COUNT_FOR_SUGGEST_ITEMS ? MAX_COUNT_FOR_SUGGEST_ITEMS : length;
            // For example, five tags in "data" keep only the first three.
            for (int i = 0; i < length; i++) {
                data.add(dataData.optString(i));
            }
        }
    }
}
