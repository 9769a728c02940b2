package com.taobao.etao.search.filter;

import java.util.Map;

/**
 * Posted by the filter panel: the chosen filter parameters, and whether a new search is asked for.
 */
public class SearchFilterEvent {
    public Map<String, String> filterMap;
    public boolean searchRequest;
}
