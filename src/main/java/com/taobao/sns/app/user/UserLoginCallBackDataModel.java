/*
 * Holds a lazily created single instance. Each call to sendRequest builds a new request to
 * API_LOGIN_CALLBACK and sends it with a handler that ignores both success and failure.
 */
package com.taobao.sns.app.user;

import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestJsonHandler;

/**
 * Tells the server that a user has logged in (API_LOGIN_CALLBACK); the answer is not used.
 */
public class UserLoginCallBackDataModel {

    private static UserLoginCallBackDataModel sInstance;

    /**
     * The instance is created on first use, without locking.
     */
    public static UserLoginCallBackDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new UserLoginCallBackDataModel();
        }
        return sInstance;
    }

    private UserLoginCallBackDataModel() {
    }

    public void sendRequest() {
        ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
        request.setApiInfo(ApiInfo.API_LOGIN_CALLBACK);
        // Both callbacks are empty, so the call is fire-and-forget and a failed request is neither
        // retried nor reported.
        request.setRequestHandler(new RequestJsonHandler() {
            @Override
            public void onRequestFinish(JsonData jsonData) {
            }

            @Override
            public void onRequestFail(FailData failData) {
            }
        });
        request.send();
    }
}
