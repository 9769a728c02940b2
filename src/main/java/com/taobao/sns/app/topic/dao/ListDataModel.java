/*
 * Base for paged list loading: subclasses fill the shared parameter map for the first or the next
 * page. Every query then builds a fresh request from those parameters, the model's API info and
 * its result handler. The isLoading flag blocks overlapping next-page queries; it is set when a
 * query starts, and in this class only clearLoadingState sets it back. ListPageInfo tracks the
 * offset and the collected items that decide first-page and last-page state.
 */
package com.taobao.sns.app.topic.dao;

import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;
import com.xs.meteor.collection.Maps;

import in.srain.cube.request.CacheAbleRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ListDataModel<T> {

    protected boolean isLoading = false;

    protected int queryInterval = 3 * 100;
    protected Map<String, String> mParams = Maps.newHashMap();

    private boolean isFlowOpen = false;

    private boolean isHasMore = false;

    /**
     * Public flag that callers set around a refresh; this class only stores it.
     */
    public boolean isRefreshing = false;

    protected ApiInfo mApiInfo;

    private CacheAbleRequestHandler mHandler;

    protected ISCacheAbleRequest<T> mRequest;

    protected ListPageInfo mPageInfo;

    public ListDataModel(ApiInfo params, CacheAbleRequestHandler handler) {
        mApiInfo = params;
        mHandler = handler;
        mPageInfo = new ListPageInfo<T>(10);
        mParams = new HashMap<>();
    }

    /**
     * The offset is reset before the subclass prepares parameters, so isFirstPage is true for the
     * request just sent.
     */
    public void queryFirstPage() {
        isLoading = true;
        mPageInfo.goHead();
        prepareFirstParams(mParams);
        sendRequest();
    }

    /**
     * Does nothing while a request is outstanding or when hasMoreData returns false. Otherwise it
     * advances the offset by one page before the subclass adjusts the parameters.
     */
    public void queryNextPage() {
        if (!isLoadingData() && hasMoreData()) {
            isLoading = true;
            mPageInfo.nextPage();
            prepareNextParams(mParams);
            sendRequest();
        }
    }

    public void clearLoadingState() {
        isLoading = false;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    protected abstract void prepareFirstParams(Map<String, String> params);

    protected abstract void prepareNextParams(Map<String, String> params);

    /**
     * Parses a decimal string. Null, blank or non-numeric input yields 0 instead of throwing, e.g.
     * "abc" gives 0.
     */
    protected int getIntValue(String p) {
        int result = 0;
        try {
            result = Integer.valueOf(p);
        } catch (Exception e) {

        }
        return result;
    }

    public ListDataModel appendParams(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * In this class it returns true only when setHasMore(true) was called and isLastPage holds,
     * and noMoreDataEvent fires on that path. Subclasses may override it.
     */
    protected boolean hasMoreData() {
        if (isHasMore && mPageInfo.isLastPage()) {
            noMoreDataEvent();
            return true;
        }
        return false;
    }

    protected void noMoreDataEvent() {

    }

    /**
     * Each call replaces mRequest with a new request whose cache key is this model's toString, and
     * caching is disabled on every request. The same parameter map is added each time, so values
     * set by earlier queries stay in it.
     */
    public void sendRequest() {
        mRequest = new ISCacheAbleRequest<T>();
        mRequest.setCacheKey(toString());
        mRequest.setCacheAbleRequestHandler(mHandler);
        mRequest.setApiInfo(mApiInfo);
        mRequest.setDisableCache(true);
        if (mParams != null) {
            mRequest.getRequestData().addPostData(mParams);
        }
        mRequest.send();
    }

    public boolean isLoadingData() {
        return isLoading;
    }

    public boolean isFirstPage() {
        return mPageInfo.isFirstPage();
    }

    /**
     * Page cursor: the offset moves by the page size and the item list only grows. goHead resets
     * the offset but keeps the collected items.
     */
    public static class ListPageInfo<T> {

        private int mPagerSize = 1;

        private List<T> mData;

        private int mOffset;

        private int mTotal;

        /**
         * A zero page size throws IllegalArgumentException. The page size is the step that
         * nextPage adds, e.g. 10 gives offsets 0, 10, 20.
         */
        public ListPageInfo(int pageSize) {
            if (pageSize == 0) {
                throw new IllegalArgumentException();
            }
            mPagerSize = pageSize;
            mData = new ArrayList<T>();
        }

        public void updateData(List<T> data) {
            if (data != null) {
                mData.addAll(data);
            }
        }

        public void updateData(int total, List<T> data) {
            mTotal = total;
            if (data != null) {
                mData.addAll(data);
            }
        }

        public int getStart() {
            return mOffset;
        }

        public void goHead() {
            mOffset = 0;
        }

        public boolean isFirstPage() {
            return mOffset == 0;
        }

        /**
         * True once the collected items reach the reported total. With a total of 0 and no items
         * this already holds, since 0 >= 0.
         */
        public boolean isLastPage() {
            return mData == null || mData.size() >= mTotal;
        }

        public void nextPage() {
            mOffset += mPagerSize;
        }
    }

}
