/*
 * Shared JSON handler whose finish callback does nothing; getInstance creates the single instance
 * on first call, without synchronization.
 */
package com.taobao.sns.request;

import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

public class ISRequestJsonHandler extends RequestJsonHandler {

    private static ISRequestJsonHandler sInstance;
    public static ISRequestJsonHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ISRequestJsonHandler();
        }
        return sInstance;
    }

    @Override
    public void onRequestFinish(JsonData data) {
    }

}
