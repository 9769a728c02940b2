package com.taobao.etao.search.input;

import com.taobao.etao.search.SearchHotTagDataEvent;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds a hot tag from a config entry of etao_search_hot_words, which has the shape of the hot
 * words the server sends (displayKeyword, queryKeyword, href, q).
 */
public class SearchHotTagAdaptor {

    public static SearchHotTagDataEvent.SearchHotTag getSearchHotTag(JsonData data) {
        SearchHotTagDataEvent.SearchHotTag tag = new SearchHotTagDataEvent.SearchHotTag();
        tag.displayKeyword = data.optString("displayKeyword");
        tag.queryKeyword = data.optString("queryKeyword");
        tag.category = data.optString("category");
        tag.href = data.optString("href");
        Map<String, String> q = new HashMap<>();
        JsonData qData = data.optJson("q");
        Iterator<String> keys = qData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            q.put(key, qData.optString(key));
        }
        tag.q = q;
        return tag;
    }
}
