/*
 * Loads search results page by page, parses each page's JSON into typed list rows plus filter
 * options, and collects the rows in mAuctionList for the result list to show. queryFirst resets
 * the request parameters and the rows, then starts page one; queryNext asks for the following
 * page. prepareFirstParams sets offset "s" to 0 and count "n" to PAGE_SIZE, and prepareNextParams
 * moves "s" forward by PAGE_SIZE. decodeResult turns the response's "data" object into a
 * SearchResult. result, registered as the callback in the constructor, merges that page into the
 * shared rows and filter and posts a SearchResultEvent.
 */
package com.taobao.etao.search;

import android.text.TextUtils;

import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.request.rx.RxPageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带筛选的搜素结果
 */
public class SearchResultDataModel extends RxPageRequest<SearchResultDataModel.SearchResult> implements RxMtopRequest.RxMtopResult<SearchResultDataModel.SearchResult> {

    /**
     * Sent as the count "n", and also the step added to the offset "s" for each next page.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * These match the "type" field of each entry in the response's "items" array;
     * TYPE_SEARCH_HEADER is never read from JSON and is only set on the locally created header
     * row.
     */
    public static final String TYPE_REBATE_ITEM = "rebate_item";
    public static final String TYPE_GUESS_ITEM = "guess_item";
    public static final String TYPE_ITEM_INFO = "guess_item_info";
    public static final String TYPE_SEARCH_EMPTY = "search_empty";
    public static final String TYPE_SEARCH_HEADER = "search_item_header";

    /**
     * Only this value of "has_more" keeps paging on; any other value ends it.
     */
    public static final int HAS_MORE = 1;

    /**
     * Status of the last successful page; a first page with 200 also gets a header row.
     */
    public int status;
    public SearchFilter mSearchFilter = new SearchFilter();
    /**
     * Sort order reused by the one-argument queryFirst; it keeps an empty order as given, while
     * the request still sends "default".
     */
    public String mSortParams = "default";
    /**
     * Not assigned in this class; the shorter queryFirst overloads pass it as is, and a null value
     * means no filter parameters are added.
     */
    public Map<String, String> mFilterParams;
    /**
     * Rows shared with the adapter: an optional header, then the entries of every loaded page, in
     * load order.
     */
    public List<AuctionBase> mAuctionList;

    public SearchResultDataModel() {
        super(ApiInfo.API_SEARCH_RESULT);
        // Registers this object so that decoded pages arrive in result.
        setRxMtopResult(this);
        mAuctionList = new ArrayList<>();
    }

    @Override
    public void result(RxMtopResponse<SearchResult> response) {
        // Done before the success check, so the loading state is cleared on failures as well.
        clearLoadingState();
        SearchResultEvent event = new SearchResultEvent();
        if (response.isReqSuccess) {
            event.isSuccess = true;
            event.searchResult = response.result;
            event.isFirst = isFirstPage();
            status = event.searchResult.mStatus;
            // A first page replaces the rows instead of appending to them, and its filter replaces
            // the old one so the filter options follow the current query.
            if (isFirstPage()) {
                mAuctionList.clear();
                mSearchFilter = event.searchResult.mSearchFilter;
                // For example, a first page with status 200 and 20 entries gives [header, 20
                // rows]; any other status gives just the 20 rows.
                if (200 == status) {
                    mAuctionList.add(new AuctionRebateHeader());
                }
            }
            // An empty page adds no rows, but the has-more flag is still updated below.
            if (event.searchResult.mAuctions != null && event.searchResult.mAuctions.size() > 0) {
                mAuctionList.addAll(event.searchResult.mAuctions);
            }
            // For example, has_more 1 allows queryNext to load more; 0 stops paging.
            setHasMore(HAS_MORE == event.searchResult.mHasMore);
        } else {
            // On failure the rows, filter, status and has-more flag stay as they were; listeners
            // learn of the failure only through the posted event.
            event.isSuccess = false;
        }
        EventCenter.getInstance().post(event);
    }

    public void queryFirst(String query) {
        // Reuses the last sort order and the current filter map.
        queryFirst(query, mSortParams, mFilterParams);
    }

    public void queryFirst(String query, String orderMode) {
        queryFirst(query, orderMode, mFilterParams);
    }

    /**
     * A null or empty query does nothing: no request is sent and the current rows stay.
     */
    public void queryFirst(String query, String orderMode, Map<String, String> filterParams) {
        if (!TextUtils.isEmpty(query)) {
            if (mAuctionList != null) {
                // Rows from the previous query are dropped before the new first page arrives.
                mAuctionList.clear();
            }
            if (mParams != null) {
                // Clears the previous query's parameters so that its q, sort or filters are not
                // sent again.
                mParams.clear();
            }
            mSortParams = orderMode;
            // Stays false until the first page's has_more value arrives in result.
            setHasMore(false);
            appendParam("src", "android").appendParam("q", query);
            // For example, a null or empty orderMode sends sort=default.
            if (!TextUtils.isEmpty(orderMode)) {
                appendParam("sort", orderMode);
            } else {
                appendParam("sort", "default");
            }
            if (filterParams != null) {
                appendParam(filterParams);
            }
            queryFirstPage();
        }
    }

    public void queryNext() {
        // The offset for this request is advanced in prepareNextParams.
        queryNextPage();
    }

    /**
     * One decoded page: its rows, its filter options and the has_more, status and auctionCount
     * values.
     */
    public static class SearchResult {

        public List<AuctionBase> mAuctions = new ArrayList<>();
        public SearchFilter mSearchFilter = new SearchFilter();
        public int mHasMore;
        public int mStatus;
        public int mAuctionCount;

        public SearchResult(SafeJSONObject jsonObj) {
            mHasMore = jsonObj.optInt("has_more");
            mStatus = jsonObj.optInt("status");
            mAuctionCount = jsonObj.optInt("auctionCount");
            SafeJSONArray item = jsonObj.optJSONArray("items");
            // Maps each item by type: search_empty gives AuctionEmpty, guess_item_info gives
            // AuctionInfo with data.name, and rebate_item or guess_item give AuctionItem; items of
            // any other type are skipped.
            for (int i=0;i<item.length();i++) {
                SafeJSONObject itemObj = item.optJSONObject(i);
                String type = itemObj.optString("type");
                SafeJSONObject data = itemObj.optJSONObject("data");
                if (TextUtils.equals(TYPE_SEARCH_EMPTY, type)) {
                    mAuctions.add(new AuctionEmpty());
                } else if (TextUtils.equals(TYPE_ITEM_INFO, type)) {
                    String text = data.optString("name");
                    mAuctions.add(new AuctionInfo(text));
                } else if (TextUtils.equals(TYPE_REBATE_ITEM, type) || TextUtils.equals(TYPE_GUESS_ITEM, type)) {
                    mAuctions.add(new AuctionItem(data));
                }
            }
            // The price range and the service and navigator tags fill this page's own filter,
            // which result takes as the model's filter on the first page.
            mSearchFilter.mPriceFrom = jsonObj.optString("filledMinPrice");
            mSearchFilter.mPriceTo = jsonObj.optString("filledMaxPrice");
            SafeJSONArray serviceArray = jsonObj.optJSONArray("services");
            for (int i=0; i<serviceArray.length(); i++) {
                mSearchFilter.mServiceList.add(new SearchFilterTag(serviceArray.optJSONObject(i)));
            }
            SafeJSONArray navigatorArray = jsonObj.optJSONArray("navigators");
            for (int i=0; i<navigatorArray.length(); i++) {
                mSearchFilter.mCategoryList.add(new SearchFilterTag(navigatorArray.optJSONObject(i)));
            }
        }
    }

    /**
     * Base of every row; the adapter picks a view type from the subclass.
     */
    public static class AuctionBase {
        public String type;
    }

    /*
    * 推荐宝贝头部信息
    */
    public static class AuctionRebateHeader extends AuctionBase{
        /**
         * Only created by result, ahead of a first page with status 200.
         */
        public AuctionRebateHeader() {
            type = SearchResultDataModel.TYPE_SEARCH_HEADER;
        }
    }

    /*
    * 无数据
    */
    public static class AuctionEmpty extends AuctionBase{
        public AuctionEmpty() {
            type = SearchResultDataModel.TYPE_SEARCH_EMPTY;
        }
    }

    /*
    * 商品
    */
    public static class AuctionItem extends AuctionBase{
        public String mName;
        public String mImg;
        public String mSrc;
        public String mSourcePrice;
        public String mRebatePrice;
        public String mRebate;
        public String mSales;
        public int mIsSoldOut;
        public String mRebateType;
        public String mTitleHeader;
        public EtaoMsg mEtaoMsg;
        public List<String> mFlags = new ArrayList<>();
        public AuctionItem(SafeJSONObject item) {
            // Both rebate_item and guess_item entries get the rebate_item type.
            type = SearchResultDataModel.TYPE_REBATE_ITEM;
            mName = item.optString("name");
            mImg = item.optString("img");
            mSrc = item.optString("src");
            mSourcePrice = item.optString("source_price");
            mRebatePrice =  item.optString("rebate_price");
            mRebate = item.optString("display_rebate");
            mSales = item.optString("display_sales");
            mIsSoldOut = item.optInt("is_sold_out");
            mRebateType = item.optString("rebate_type");
            mTitleHeader = item.optString("titleHeader");
            mEtaoMsg = new EtaoMsg(item.optJSONObject("etaoMsg"));
            SafeJSONArray flagList = item.optJSONArray("flags");
            // Flags are copied in response order.
            for (int i=0; i<flagList.length();i++) {
                mFlags.add(flagList.optString(i));
            }
        }

    }

    /*
    * 无数据时，推荐宝贝的描述
    */
    public static class AuctionInfo extends AuctionBase {
        public String text;
        public AuctionInfo(String str) {
            type = SearchResultDataModel.TYPE_ITEM_INFO;
            text = str;
        }
    }


    /*
    * 商品名称下方的描述
    */
    public static class EtaoMsg {
        public String content;
        public String attribute;

        public EtaoMsg(SafeJSONObject object) {
            content = object.optString("content");
            attribute = object.optString("attribute");
        }
    }

    /*
    * 服务项的筛选项
    */
    public static class SearchFilterTag implements Cloneable {
        public String id;
        public String type;
        public String name;
        public int selected;

        public SearchFilterTag() {}

        public SearchFilterTag(SafeJSONObject object) {
            id = object.optString("id");
            type = object.optString("type");
            name = object.optString("name");
            selected = object.optInt("selected");
        }

        @Override
        public Object clone() {
            try {
                SearchFilterTag newTag = (SearchFilterTag)super.clone();
                return newTag;
            } catch (CloneNotSupportedException e) {

            }
            return new SearchFilterTag();
        }
    }

    /*
    * 搜索结果筛选项数据
    */
    public static class SearchFilter implements Cloneable {
        public List<SearchFilterTag> mServiceList = new ArrayList<>();// 服务项
        public List<SearchFilterTag> mCategoryList = new ArrayList<>();
        public String mPriceFrom;
        public String mPriceTo;

        @Override
        public Object clone() {
            try {
                SearchFilter newSearchFilter = (SearchFilter)super.clone();
                newSearchFilter.mServiceList = new ArrayList<>();
                for (int i=0; i<mServiceList.size(); i++) {
                    newSearchFilter.mServiceList.add((SearchFilterTag)mServiceList.get(i).clone());
                }
                newSearchFilter.mCategoryList = new ArrayList<>();
                for (int i=0; i<mCategoryList.size(); i++) {
                    newSearchFilter.mCategoryList.add((SearchFilterTag)mCategoryList.get(i).clone());
                }
                return newSearchFilter;
            } catch (CloneNotSupportedException e) {

            }
            return new SearchFilter();
        }
    }




    @Override
    public SearchResult decodeResult(SafeJSONObject jsonObj) {
        SafeJSONObject data = jsonObj.optJSONObject("data");
        SearchResult object = new SearchResult(data);
        return object;
    }

    @Override
    protected void prepareFirstParams(Map<String, String> paramsMap) {
        // The first page always starts at offset 0.
        paramsMap.put("s", "0");
        paramsMap.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> paramsMap) {
        // Adds PAGE_SIZE to the offset already in the map, for example "20" becomes "40", so the
        // map must still hold the previous page's "s".
        paramsMap.put("s", String.valueOf(getIntValue(paramsMap.get("s")) + PAGE_SIZE));
    }

    public boolean noValidData() {
        // Also true when the list is null.
        return mAuctionList == null || mAuctionList.size() == 0;
    }

    /*
    * 获取实际item出现的位置
    * */
    public int getRealItemIndex() {
        // Skips header, empty and info rows, for example [header, item, ...] gives 1; returns -1
        // when no AuctionItem is present.
        if (mAuctionList != null) {
            for (int i=0; i<mAuctionList.size(); i++) {
                AuctionBase item = mAuctionList.get(i);
                if (item instanceof AuctionItem) {
                    return i;
                }
            }
        }
        return -1;
    }
}
