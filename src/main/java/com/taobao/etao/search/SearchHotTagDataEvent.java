/*
 * Turns the hot-words response into a TagList of SearchHotTag entries. The list is read from
 * data.hotWords in response order. Each tag keeps its display and query keywords, category, href
 * and a map of its "q" object's entries as strings. TagList can insert tags, give the display
 * keywords as an array, and find a tag by display keyword.
 */
package com.taobao.etao.search;

import android.text.TextUtils;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchHotTagDataEvent {
    public TagList tagList;

    public static class TagList {
        public List<SearchHotTag> list = new ArrayList<SearchHotTag> ();

        TagList(JsonData data) {
            // One SearchHotTag is built for each array element, keeping the array's order.
            int len = data.length();
            for (int i = 0; i < len; i++) {
                list.add(new SearchHotTag(data.optJson(i) ));
            }
        }

        public void insertTags(int postion , List<SearchHotTag> tags){
            // Existing tags move right; postion must be between 0 and the list size. For example,
            // inserting [a,b] at 0 into [x,y] gives [a,b,x,y].
            list.addAll(postion, tags);
        }

        public String[] getTags() {
            // The array follows list order, so tags[i] is the display keyword of list.get(i).
            String[] tags = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                tags[i] = list.get(i).displayKeyword;
            }
            return tags;
        }

        public SearchHotTag getTagByDisplayKeyWord(String diplayKeyWord){
            // Returns the first match, or null when none matches; TextUtils.equals also counts two
            // nulls as equal.
            for(SearchHotTag tag : list){
                if(TextUtils.equals(tag.displayKeyword, diplayKeyWord))
                    return tag;
            }
            return null;
        }
    }

    public static class SearchHotTag{
        public String displayKeyword ;
        public String queryKeyword ;
        public String category;
        public String href;
        public Map 	  q;

        SearchHotTag (JsonData data){
            displayKeyword = data.optString("displayKeyword");
            queryKeyword = data.optString("queryKeyword");
            category = data.optString("category");
            href = data.optString ("href");
            // Each key of the "q" object is copied into the map with its value read as a string.
            q = new HashMap<String , String> ();
            JsonData qData = data.optJson("q");
            Iterator<String> keys = qData.keys();
            while(keys.hasNext()){
                String key = keys.next();
                q.put(key, qData.optString(key));
            }
        }

        /**
         * Leaves every field null, including q.
         */
        public SearchHotTag () {
            super () ;
        }
    }

    public SearchHotTagDataEvent(JsonData data) {
        // Expects a response shaped like {"data":{"hotWords":[...]}}.
        JsonData tagData = data.optJson("data").optJson("hotWords");
        this.tagList = new TagList (tagData);
    }

}
