package com.taobao.etao.search.input;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * One suggested (or remembered) keyword. The suggest answer lists each suggestion as an array
 * whose first element is the keyword; toJsonData writes the same shape, so the search history
 * reads back what it stored. mTags holds the category tags SearchSuggestDataEvent attaches.
 */
public class SearchSuggestItem {

    public String mKeyword;
    public List<String> mTags = new ArrayList<>();

    public SearchSuggestItem(JsonData jsonData) {
        mKeyword = jsonData.optString(0);
    }

    public JsonData toJsonData() {
        JsonData data = JsonData.newList();
        data.put(mKeyword);
        return data;
    }
}
