/*
 * Holds a user's profile read from a JSON map and converts it back to the same keys, or to a
 * UserInfoItem carrying only id, avatar and nickname. fromUserInfoJson and toJsonData use
 * identical keys, so a round trip keeps every field, with gender stored as a clamped index. The
 * update methods ignore empty input, and getters supply display values such as a gender label and
 * a default avatar.
 */
package com.taobao.sns.app.setting;

import android.text.TextUtils;

import com.taobao.sns.app.user.UserInfoItem;

import in.srain.cube.request.JsonData;

public class ISUserInfo {

    /**
     * Gender labels indexed by mGender; index 0 is used when the gender value is 0.
     */
    private static final String GENDERS[] = {
            "保密", "男", "女"
    };

    private String mUserId;
    private String mAvatar;
    private String mNickName;

    private String mTaoUserNick;
    private String mGMTCreate;
    private String mLevel;
    /**
     * Always 0, 1 or 2 after fromUserInfoJson, so getGender can index GENDERS directly.
     */
    private int mGender;

    public static ISUserInfo fromUserInfoJson(JsonData userInfoJson) {
        ISUserInfo userInfo = new ISUserInfo();
        userInfo.mUserId = userInfoJson.optString("user_id");
        userInfo.mAvatar = userInfoJson.optString("user_avatar");
        userInfo.mNickName = userInfoJson.optString("user_nick");

        userInfo.mTaoUserNick = userInfoJson.optString("user_taobao_nick");
        userInfo.mGMTCreate = userInfoJson.optString("gmt_create");
        userInfo.mLevel = userInfoJson.optString("v_desc");
        userInfo.mGender = userInfoJson.optInt("gender");
        // Masking keeps only the low two bits, giving 0 to 3 even for negative input: 7 becomes 3
        // and -1 becomes 3, which the next step caps at 2.
        userInfo.mGender &= 0x3;
        // keep the index inside GENDERS
        userInfo.mGender = Math.min(2, userInfo.mGender);

        return userInfo;
    }

    public UserInfoItem toUserInfoItem() {
        UserInfoItem item = new UserInfoItem();
        item.userId = mUserId;
        item.avatar = mAvatar;
        item.userNick = mNickName;
        return item;
    }

    public JsonData toJsonData() {
        JsonData userInfoJson = JsonData.newMap();
        userInfoJson.put("user_id", mUserId);
        userInfoJson.put("user_avatar", mAvatar);
        userInfoJson.put("user_nick", mNickName);
        userInfoJson.put("user_taobao_nick", mTaoUserNick);
        userInfoJson.put("gmt_create", mGMTCreate);
        userInfoJson.put("v_desc", mLevel);
        userInfoJson.put("gender", mGender);
        return userInfoJson;
    }

    /**
     * Null or empty input is ignored, so the previous avatar stays.
     */
    public void updateAvatar(String avatar) {
        if (!TextUtils.isEmpty(avatar)) {
            mAvatar = avatar;
        }
    }

    public void updateNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            mNickName = nickName;
        }
    }

    /**
     * Falls back to a fixed default image address when no avatar is set, so callers never get an
     * empty string.
     */
    public String getAvatar() {
        return TextUtils.isEmpty(mAvatar) ? "http://img5.duitang" +
                ".com/uploads/item/201406/08/20140608091030_TJ3Cc.thumb.jpeg" : mAvatar;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getTaoUserNick() {
        return mTaoUserNick;
    }

    public String getGender() {
        return GENDERS[mGender];
    }

    public String getLevelDes() {
        return mLevel;
    }

    public String getUid() {
        return mUserId;
    }

    public String getGMTCreate() {
        return mGMTCreate;
    }
}
