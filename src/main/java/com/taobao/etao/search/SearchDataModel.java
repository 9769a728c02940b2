/*
 * Provides the search screen's data: hot tags, search history and keyword suggestions. No method
 * returns its result; each posts an event object to EventCenter for subscribers. Hot tags come
 * from a cached API request, with operation hot words from the config center put in front of them.
 * Those operation words reach mOpearionHotwordsList through a ConfigEvent handler bound in the
 * constructor. They appear only if that event arrived before the hot-tag request finished. History
 * lives only in the default cache, and suggestions always go to the network.
 */
package com.taobao.etao.search;

import android.app.Activity;
import android.text.TextUtils;

import com.taobao.etao.search.input.SearchHotTagAdaptor;
import com.taobao.etao.search.input.SearchSuggestDataEvent;
import com.taobao.etao.search.input.SearchSuggestItem;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;
import com.xs.meteor.collection.Maps;

import in.srain.cube.cache.CacheManagerFactory;
import in.srain.cube.cache.Query;
import in.srain.cube.cache.QueryHandler;
import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.CacheAbleRequestHandler;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchDataModel {
    /**
     * Shared between the ConfigEvent handler, which writes it, and the hot-tag finish callback,
     * which reads it.
     */
    public List<SearchHotTagDataEvent.SearchHotTag> mOpearionHotwordsList = new ArrayList<SearchHotTagDataEvent.SearchHotTag> ();
    public SearchDataModel(Activity activity) {
        // The handler is tied to the activity's lifetime; tryToRegisterIfNot registers it only if
        // it is not already registered.
        EventCenter.bindContainerAndHandler(activity, new SimpleEventHandler(){
            public void onEvent(ConfigEvent e){
                String operationHotwords = e.configResult.get("etao_search_hot_words");
                // A missing or empty config value leaves the previous operation words unchanged; a
                // non-empty value replaces the whole list.
                if(!TextUtils.isEmpty(operationHotwords)){
                    mOpearionHotwordsList.clear();
                    // The config value is parsed as a JSON array, and each element becomes a
                    // SearchHotTag through SearchHotTagAdaptor.
                    JsonData jsonData = JsonData.create(operationHotwords);
                    for(int i = 0; i < jsonData.length(); i++){
                        JsonData tagData = jsonData.optJson(i);
                        mOpearionHotwordsList.add(SearchHotTagAdaptor.getSearchHotTag(tagData));
                    }
                }
            }
        }).tryToRegisterIfNot();
    }
    private static final String CACHE_KEY_SEARCH_HISTORY = "search-history";
    private static final String CACHE_KEY_SEARCH_SUGGEST = "search-suggest";
    private static final String CACHE_KEY_HOT_TAG        = "search-hot-tag";

    public void getSearchHotTag(){
        // Starts fetching the config; its result arrives later as the ConfigEvent handled in the
        // constructor, not as a return value.
        ConfigCenter.getInstance().getConfigResult("etao_search_hot_words",
                true , false);
        ISCacheAbleRequest<SearchHotTagDataEvent> request = new ISCacheAbleRequest<SearchHotTagDataEvent> ();
        CacheAbleRequestHandler<SearchHotTagDataEvent> handler = new CacheAbleRequestDefaultHandler<SearchHotTagDataEvent> () {
            @Override
            public void onCacheAbleRequestFinish(SearchHotTagDataEvent data, CacheAbleRequest.ResultType state, boolean bFromCache) {
             /*
             * 请求完成，有可能数据来自Cache或者是一个请求成功的结果.
             */
                if (mOpearionHotwordsList != null && mOpearionHotwordsList.size() > 0) {
                    // The operation words go in front of the API tags. For example, 2 operation
                    // words plus 10 API tags give 12 tags with the operation words first. If the
                    // config event has not arrived yet, only the API tags are posted.
                    data.tagList.insertTags(0, mOpearionHotwordsList);
                }

                // Whether the data came from the cache or the network, subscribers receive the
                // same SearchHotTagDataEvent type.
                EventCenter.getInstance().post(data);
            }

            @Override
            public SearchHotTagDataEvent processOriginData(JsonData jsonData) {
                SearchHotTagDataEvent result = new SearchHotTagDataEvent(jsonData);
                return result;
            }

        };

        Map<String , String> params = Maps.newHashMap();
        // The request asks the hot-words API for a count of 10.
        params.put("count" , "10");

        request.setCacheAbleRequestHandler(handler);
        request.setCacheKey(CACHE_KEY_HOT_TAG);
        // The response is cached under the hot-tag key with a cache time of 600.
        request.setCacheTime(600L);
        request.setApiInfo(ApiInfo.API_HOT_WORDS);
        if (params != null) {
            request.getRequestData().addQueryData(params);
        }
        request.send();
    }

    public static void getSearchHistory(){
        // History is read only from the default cache manager; no network request is made.
        Query<SearchHistoryDataEvent> query = new Query<SearchHistoryDataEvent> (CacheManagerFactory.getDefault());
        query.setCacheTime(1471228928L);
        query.setCacheKey(CACHE_KEY_SEARCH_HISTORY);
        query.setHandler(new QueryHandler<SearchHistoryDataEvent> () {
            @Override
            public SearchHistoryDataEvent processRawDataFromCache(JsonData jsonData) {
                SearchHistoryDataEvent historyDataEvent = new SearchHistoryDataEvent(jsonData);
                return historyDataEvent;
            }

            @Override
            public void onQueryFinish(Query.RequestType requestType, SearchHistoryDataEvent searchHistoryDataEvent, boolean outOfDate) {
                // With no cached history, an event built from null is posted, so subscribers still
                // get a history event.
                if(null == searchHistoryDataEvent){
                    searchHistoryDataEvent = new SearchHistoryDataEvent(null);
                }
                EventCenter.getInstance().post(searchHistoryDataEvent);
            }

            @Override
            public String createDataForCache(Query<SearchHistoryDataEvent> searchHistoryDataEventQuery) {
                return null;
            }
        });
        query.query();
    }

    public static void clearSearchHistory(){
        // Invalidates the history entry in the default cache manager under the same key that
        // getSearchHistory reads.
        CacheManagerFactory.getDefault().invalidateCache(CACHE_KEY_SEARCH_HISTORY);

    }
    public static void updateSearchKeywordList(List<SearchSuggestItem> searchSuggestItemList){
        // Stores the full list as {"data":[...]} under the history key, replacing what was saved
        // before. For example, three items give {"data":[a,b,c]} and an empty list gives
        // {"data":[]}.
        JsonData lastSaveData = JsonData.newMap();
        JsonData array = lastSaveData.editList("data");
        for (int i = 0; i < searchSuggestItemList.size(); i++) {
            array.put(searchSuggestItemList.get(i).toJsonData());
        }
        CacheManagerFactory.getDefault().setCacheData(CACHE_KEY_SEARCH_HISTORY, lastSaveData.toString());
    }

    public static void getSearchSuggest(String kw){
        // Fixed source parameters are sent along with the keyword in q.
        Map<String, String>params = Maps.newHashMap();
        params.put("q", kw);
        params.put("area", "wireless");
        params.put("code", "utf-8");
        params.put("src", "wap_etao");

        ISCacheAbleRequest<SearchSuggestDataEvent> request = new ISCacheAbleRequest<SearchSuggestDataEvent>();
        CacheAbleRequestHandler<SearchSuggestDataEvent> handler = new CacheAbleRequestDefaultHandler<SearchSuggestDataEvent>() {
            @Override
            public void onCacheAbleRequestFinish(SearchSuggestDataEvent viewState, CacheAbleRequest.ResultType state, boolean bFromCache) {
            /*
             * 请求完成，有可能数据来自Cache或者是一个请求成功的结果.
             */
                EventCenter.getInstance().post(viewState);
            }

            @Override
            public SearchSuggestDataEvent processOriginData(JsonData jsonData) {
                // Only the response's "data" object is handed to SearchSuggestDataEvent.
                SearchSuggestDataEvent result = new SearchSuggestDataEvent(jsonData.optJson("data"));
                return result;
            }

        };
        request.setCacheAbleRequestHandler(handler);
        // With caching disabled, every keyword is fetched from the network instead of reusing a
        // cached suggestion.
        request.setDisableCache(true);
        request.setCacheKey(CACHE_KEY_SEARCH_SUGGEST);
        request.setCacheTime(600L);
        request.setApiInfo(ApiInfo.API_SEARCH_SUGGEST);
        if (params != null) {
            request.getRequestData().addQueryData(params);
        }
        request.send();
    }
}
