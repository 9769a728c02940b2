/*
 * Collects POST parameters via addParam; sendRequest then builds a fresh uncached user info
 * request whose handler posts the result as an event.
 */
package com.taobao.sns.app.user;

import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;
import com.xs.meteor.collection.Maps;

import java.util.Map;

public class WankeUserDataModel {

    protected ISCacheAbleRequest mRequest;

    private Map<String, String> mParams = Maps.newHashMap();

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public void sendRequest() {
        mRequest = new ISCacheAbleRequest();
        // toString is not overridden, so the key is the default identity string of this instance.
        mRequest.setCacheKey(toString());
        mRequest.setCacheAbleRequestHandler(new WankeUserDataHandle());
        mRequest.setApiInfo(ApiInfo.API_USER_INFO);
        mRequest.setDisableCache(true);
        if (mParams != null) {
            mRequest.getRequestData().addPostData(mParams);
        }
        mRequest.send();
    }
}
