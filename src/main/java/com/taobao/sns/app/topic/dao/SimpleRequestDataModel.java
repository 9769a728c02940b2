/*
 * Lazily created shared instance for one-off requests, used as a chain: mtopInfo sets the API and
 * handler, setParams sets the post data, and sendRequest fires a new uncached request. The API
 * info and handler persist between sends. The parameters are used up by the send that posts them.
 */
package com.taobao.sns.app.topic.dao;

import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;

import in.srain.cube.request.CacheAbleRequestHandler;

import java.util.Map;

public class SimpleRequestDataModel {

    private static SimpleRequestDataModel sModel;

    private ApiInfo mApiInfo;

    private CacheAbleRequestHandler mHandler;

    private ISCacheAbleRequest mRequest;

    private Map<String, String> mParams;

    private SimpleRequestDataModel(){
    }

    public static SimpleRequestDataModel getInstance() {
        if (sModel == null) {
            sModel = new SimpleRequestDataModel();
        }
        return sModel;
    }

    public SimpleRequestDataModel mtopInfo(ApiInfo params, CacheAbleRequestHandler handler) {
        mApiInfo = params;
        mHandler = handler;
        // Returns the shared instance, which is this same object, so calls can be chained.
        return sModel;
    }

    public SimpleRequestDataModel setParams(Map<String, String> params) {
        mParams = params;
        return sModel;
    }

    public SimpleRequestDataModel sendRequest() {
        mRequest = new ISCacheAbleRequest<>();
        mRequest.setCacheKey(this.toString());
        mRequest.setCacheAbleRequestHandler(mHandler);
        mRequest.setApiInfo(mApiInfo);
        mRequest.setDisableCache(true);
        // The parameters are dropped after use, so a later send without a new setParams call posts
        // none.
        if (mParams != null) {
            mRequest.getRequestData().addPostData(mParams);
            mParams = null;
        }
        mRequest.send();
        return sModel;
    }
}
