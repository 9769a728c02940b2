/*
 * Carries the user-center payload: the JSON constructor splits one response into the user info,
 * the rebate navigation model and a list of bottom menu items, one per element of the "bottom_nav"
 * array, in array order.
 */
package com.taobao.sns.app.uc.event;

import com.taobao.sns.app.uc.dao.UCRebateNavModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.app.uc.data.items.UCBottomMenuItem;

import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class UserCenterDataEvent {
    public UserInfo userInfo;
    public boolean isRequestSuccess;
    public UCRebateNavModel mRebateNavModel;
    public List<UCBottomMenuItem> items;

    public UserCenterDataEvent() {
    }

    /**
     * isRequestSuccess is not set here, so it stays false unless the caller sets it afterwards.
     */
    public UserCenterDataEvent(JsonData data) {
        userInfo = UserInfo.fromUserInfoJson(data.optJson("user_info"));
        JsonData mRebateNavJsonData = data.optJson("rebate_nav");
        mRebateNavModel = new UCRebateNavModel(mRebateNavJsonData);

        JsonData dicJson = data.optJson("bottom_nav");
        int len = dicJson.length();
        items = new ArrayList<UCBottomMenuItem>(len);
        for (int i = 0; i < len; i++) {
            UCBottomMenuItem item = new UCBottomMenuItem(dicJson.optJson(i), true);
            items.add(item);
        }
    }
}
