package com.taobao.etao.search;

import com.taobao.etao.search.input.SearchSuggestItem;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored search history ({"data": [...]}) as a list of keywords, newest first as stored. A
 * null cache entry gives an empty list.
 */
public class SearchHistoryDataEvent {

    public List<SearchSuggestItem> mHistoryItems = new ArrayList<>();

    public SearchHistoryDataEvent(JsonData jsonData) {
        if (jsonData == null) {
            return;
        }
        JsonData list = jsonData.optJson("data");
        for (int i = 0; i < list.length(); i++) {
            mHistoryItems.add(new SearchSuggestItem(list.optJson(i)));
        }
    }
}
