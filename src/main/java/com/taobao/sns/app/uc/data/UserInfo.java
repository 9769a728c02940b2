/*
 * Holds the user-center profile parsed from JSON and converts it to a UserInfoItem or back into
 * JSON. fromUserInfoJson returns null unless the object has a non-empty "user_id", so callers must
 * handle null.
 */
package com.taobao.sns.app.uc.data;

import android.text.TextUtils;

import com.taobao.sns.app.user.UserInfoItem;

import in.srain.cube.request.JsonData;

public class UserInfo {

    private String mUserId;
    public String mAvatar;
    public String mNickName;
    private String mLevelPic;
    private String mRebateDes;
    public String mTaobaoUserNick;
    public String mRebateNum;
    public String mWankeAvatar;
    public String mWankeNick;
    private String mWankeUserId;

    public static UserInfo fromUserInfoJson(JsonData jsonData){
        // Null input, an empty object, or a missing or empty user_id all yield null instead of a
        // half-filled object.
        if (jsonData == null || jsonData.length() == 0 || TextUtils.isEmpty(jsonData.optString("user_id"))){
            return null;
        }
        UserInfo userInfo =  new UserInfo();
        userInfo.mUserId = jsonData.optString("user_id");
        userInfo.mWankeUserId = jsonData.optString("wanke_user_id");
        userInfo.mWankeAvatar = jsonData.optString("wanke_user_avatar");
        userInfo.mAvatar = jsonData.optString("user_avatar");
        // mWankeNick comes from "user_nick", while mNickName and mTaobaoUserNick both come from
        // "taobao_user_nick".
        userInfo.mWankeNick = jsonData.optString("user_nick");
        userInfo.mNickName = jsonData.optString("taobao_user_nick");
        userInfo.mLevelPic = jsonData.optString("level_pic");
        userInfo.mRebateDes = jsonData.optString("rebate_desc");
        userInfo.mTaobaoUserNick = jsonData.optString("taobao_user_nick");
        userInfo.mRebateNum = jsonData.optString("rebate_num");
        return userInfo;
    }

    public UserInfoItem toUserInfoItem(){
        UserInfoItem userInfoItem = new UserInfoItem();
        userInfoItem.userId = mUserId;
        userInfoItem.avatar = mAvatar;
        userInfoItem.userNick = mNickName;
        return userInfoItem;
    }

    /**
     * Writes mNickName under "user_nick" and leaves out the Wanke fields and rebate_num. Parsing
     * this output again would set mWankeNick to the nickname and leave the Wanke id, Wanke avatar
     * and rebate number empty.
     */
    public JsonData toJsonData(){
        JsonData jsonData = JsonData.newMap();
        jsonData.put("user_id", mUserId);
        jsonData.put("user_avatar",mAvatar);
        jsonData.put("user_nick",mNickName);
        jsonData.put("level_pic",mLevelPic);
        jsonData.put("rebate_desc",mRebateDes);
        jsonData.put("taobao_user_nick",mTaobaoUserNick);
        return jsonData;
    }

    public String getAvatar() {
        return mAvatar;
    }

    /**
     * Returns the same value as getNickName.
     */
    public String getUserNameForBroadcast(){
        return mNickName;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getUid(){
        return mUserId;
    }

    public String getWankeUserId() {
        return mWankeUserId;
    }

    public String getLevelPic() {
        return mLevelPic;
    }

    public String getRebateDes() {
        return mRebateDes;
    }

    public String getTaobaoUserNick() {
        return mTaobaoUserNick;
    }
}
