/*
 * Issues user-profile and task-count queries, each by filling one request, wrapping it in an
 * MTopTask and starting it at once. Every method returns the running task so the caller can cancel
 * it, and results reach the MTopCallback on the thread that called the method. Only
 * requestUserInfo names an output class, so its callback gets a UserMgbInfo; the others pass null
 * and receive the raw data JSONObject.
 */
package com.telnenor.aladdin.app.network;

import android.content.Context;

import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.model.UserMgbInfo;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuUsertaskSearchRequest;
import com.telnenor.aladdin.app.network.request.MtopUserGetRemainTaskCountRequest;
import com.telnenor.aladdin.app.network.request.MtopUserInfoBasicRequest;
import com.telnenor.aladdin.app.network.request.UserFocusShopOffsetQueryRequest;
import com.telnenor.aladdin.app.network.request.UsertaskTodoNumRequest;

public class UserNet {

    public static MTopTask requestUserInfo(Context context, MTopCallback callback) {
        MtopUserInfoBasicRequest param = new MtopUserInfoBasicRequest();
        param.setSdkPvid(MBGenieApi.getInstance().getSDKPVID());

        MTopTask mTopTask = new MTopTask(context, param, UserMgbInfo.class, callback);
        mTopTask.execute();

        return mTopTask;
    }

    public static MTopTask requestRemainTaskCount(Context context, MTopCallback callback) {
        MtopUserGetRemainTaskCountRequest param = new MtopUserGetRemainTaskCountRequest();
        param.setSdkPvid(MBGenieApi.getInstance().getSDKPVID());

        MTopTask mTopTask = new MTopTask(context, param, null, callback);
        mTopTask.execute();

        return mTopTask;
    }

    /**
     * Neither usertask query sets sdkPvid; here isQueryUnfinished is forwarded as given, while
     * requestTodoUsertask fixes it to 1.
     */
    public static MTopTask requestUsertask(Context context, int isQueryUnfinished, MTopCallback callback) {
        MtopAladdinAbuUsertaskSearchRequest param = new MtopAladdinAbuUsertaskSearchRequest();
        param.setIsQueryUnfinished(isQueryUnfinished);
        MTopTask mTopTask = new MTopTask(context, param, null, callback);
        mTopTask.execute();

        return mTopTask;
    }

    public static MTopTask requestFavorShopCount(Context context, MTopCallback callback) {
        UserFocusShopOffsetQueryRequest param = new UserFocusShopOffsetQueryRequest();
        param.setSdkPvid(MBGenieApi.getInstance().getSDKPVID());
        // Count is fixed at 1 for every call.
        param.setCount(1L);
        MTopTask mTopTask = new MTopTask(context, param, null, callback);
        mTopTask.execute();

        return mTopTask;
    }

    public static MTopTask requestTodoUsertask(Context context, MTopCallback callback) {
        UsertaskTodoNumRequest param = new UsertaskTodoNumRequest();
        param.setIsQueryUnfinished(1L);
        MTopTask mTopTask = new MTopTask(context, param, null, callback);
        mTopTask.execute();

        return mTopTask;
    }


}
