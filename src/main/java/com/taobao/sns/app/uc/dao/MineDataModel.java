/*
 * Fetches the user-center info with a cacheable request, keeps the parsed UserInfo and a
 * WankeUserInfo derived from it, and reports each outcome by posting an event to EventCenter.
 * queryUserInfoSync builds the request and a handler. On success the handler parses the "data"
 * object, updates both held fields and posts the parsed event. On failure it posts an event marked
 * unsuccessful. Callers read the latest values through the getters after the event arrives, and
 * updateWankeInfo can replace the Wanke info in between. The cache key depends on whether a user
 * is signed in.
 */
package com.taobao.sns.app.uc.dao;

import android.text.TextUtils;

import com.taobao.login4android.Login;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.app.uc.event.UserCenterDataEvent;
import com.taobao.sns.app.user.WankeUserInfo;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISCacheAbleRequest;
import com.taobao.sns.user.UserDataModel;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.CacheAbleRequestHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

public class MineDataModel {

    private static final String KEY_FOR_USER_INFO_REQUEST = "uc-user-info-request";
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static MineDataModel sDataModel;
    private UserInfo mUserInfo;
    private WankeUserInfo mWankeUserInfo;

    private MineDataModel(){

    }

    public static MineDataModel getInstance(){
        if (sDataModel == null){
            sDataModel = new MineDataModel();
        }
        return sDataModel;
    }

    /**
     * The default call passes sync=false, so it goes through send(), with caching enabled.
     */
    public void queryUserInfoSync(){
        queryUserInfoSync(false,true);
    }

    public void queryUserInfoSync(boolean sync,boolean cache){
        ISCacheAbleRequest <UserCenterDataEvent> request = new ISCacheAbleRequest<UserCenterDataEvent>();
        CacheAbleRequestHandler<UserCenterDataEvent> handler = new CacheAbleRequestDefaultHandler<UserCenterDataEvent>(){
            @Override
            public void onCacheAbleRequestFinish(UserCenterDataEvent data,CacheAbleRequest.ResultType type, boolean outOfDate) {
                // Posts the event for both cached and network results; neither the result type nor
                // outOfDate is checked.
                EventCenter.getInstance().post(data);
            }

            @Override
            public UserCenterDataEvent processOriginData(JsonData jsonData) {
                final UserCenterDataEvent event = new UserCenterDataEvent(jsonData.optJson("data"));
                event.isRequestSuccess = true;
                // The held info is replaced on every successful parse. If the parsed userInfo is
                // null, mUserInfo becomes null but mWankeUserInfo keeps its earlier value.
                MineDataModel.this.mUserInfo = event.userInfo;
                if (mUserInfo != null){
                    mWankeUserInfo = new WankeUserInfo(mUserInfo.getWankeUserId(),mUserInfo.mWankeAvatar,mUserInfo.mWankeNick);
                }
                return event;
            }

            @Override
            public void onRequestFail(FailData failData) {
                super.onRequestFail(failData);
                // A failure still posts an event, with isRequestSuccess false, so listeners hear
                // back either way; the held fields are left unchanged.
                UserCenterDataEvent event = new UserCenterDataEvent();
                event.isRequestSuccess = false;
                EventCenter.getInstance().post(event);
            }
        };
        request.setCacheAbleRequestHandler(handler);
        request.setApiInfo(ApiInfo.API_USER_CENTER_INFO);
        request.setCacheKey(getKeyForUserInfoRequest());
        // The cache flag is inverted into a disable flag: cache=false turns caching off for this
        // request.
        request.setDisableCache(!cache);
        // Cache time is 10 * 60 = 600.
        request.setCacheTime(10 * 60);
        RequestData requestData = request.getRequestData();
        boolean isLogin = UserDataModel.getInstance().hasSignedIn();
        // For anonymous users the query gets valid=0; signed-in requests carry no such parameter.
        if (!isLogin){
            requestData.addQueryData("valid","0");
        }
        if (sync){
            request.requestSync();
        }else{
            request.send();
        }
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public WankeUserInfo getWankeUserInfo() {
        return mWankeUserInfo;
    }

    public void updateWankeInfo(WankeUserInfo wankeUserInfo){
        mWankeUserInfo = wankeUserInfo;
    }

    /**
     * Signed in with uid "123", the key is "uc-user-info-request123". If the uid is empty or
     * nobody is signed in, the bare key is used, so anonymous results share one cache entry apart
     * from every user's.
     */
    private static String getKeyForUserInfoRequest(){
        String uid = Login.getUserId();
        if (TextUtils.isEmpty(uid) || !UserDataModel.getInstance().hasSignedIn()){
            return KEY_FOR_USER_INFO_REQUEST;
        }
        return KEY_FOR_USER_INFO_REQUEST + uid;
    }
}
