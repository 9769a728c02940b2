package com.taobao.etao.search;

/**
 * Posted by SearchResultDataModel after each page of results: whether it succeeded, whether it
 * was the first page, and the parsed page.
 */
public class SearchResultEvent {
    public boolean isSuccess;
    public boolean isFirst;
    public SearchResultDataModel.SearchResult searchResult;
}
