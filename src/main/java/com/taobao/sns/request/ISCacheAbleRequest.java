/*
 * Cacheable request that carries an ApiInfo; once the ApiInfo is set, createProxyForRequest sends
 * it through ISRequestProxy and the mtop API it names.
 */
package com.taobao.sns.request;

import in.srain.cube.request.CacheAbleRequest;

public class ISCacheAbleRequest<T> extends CacheAbleRequest<T> implements ISRequest{

    private ApiInfo mApiInfo;

    @Override
    public void setApiInfo(ApiInfo api) {
        mApiInfo = api;
    }

    @Override
    public ApiInfo getApiInfo() {
        return mApiInfo;
    }
}
