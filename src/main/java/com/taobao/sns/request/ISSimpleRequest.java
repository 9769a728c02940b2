/*
 * Simple request that carries an ApiInfo, so createProxyForRequest sends it through ISRequestProxy
 * once the ApiInfo is set.
 */
package com.taobao.sns.request;

import in.srain.cube.request.SimpleRequest;

public class ISSimpleRequest<T> extends SimpleRequest<T> implements ISRequest {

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
