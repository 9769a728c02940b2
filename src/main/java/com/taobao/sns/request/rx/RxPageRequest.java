package com.taobao.sns.request.rx;

import com.taobao.sns.request.ApiInfo;

import java.util.Map;

/**
 * A paged MTOP list: the first page's params come from prepareFirstParams, each next page's
 * from prepareNextParams over the params of the page before. A next page is asked for only
 * while there is more and no page is loading; the caller clears the loading state when the
 * answer arrives.
 */
public abstract class RxPageRequest<T> extends RxMtopRequest<T> {

    protected boolean isFirstPage = true;

    private boolean mHasMore;

    private boolean mIsLoading;

    public RxPageRequest(ApiInfo apiInfo) {
        setApiInfo(apiInfo);
    }

    protected abstract void prepareFirstParams(Map<String, String> params);

    protected abstract void prepareNextParams(Map<String, String> params);

    /**
     * 0 when the value is no number.
     */
    protected int getIntValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void queryFirstPage() {
        isFirstPage = true;
        mIsLoading = true;
        prepareFirstParams(mParams);
        sendRequest();
    }

    public void queryNextPage() {
        if (mIsLoading || !mHasMore) {
            return;
        }
        isFirstPage = false;
        mIsLoading = true;
        prepareNextParams(mParams);
        sendRequest();
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void clearLoadingState() {
        mIsLoading = false;
    }

    /**
     * Only the first page is cached.
     */
    @Override
    protected boolean isCacheEnabled() {
        return isFirstPage && super.isCacheEnabled();
    }
}
