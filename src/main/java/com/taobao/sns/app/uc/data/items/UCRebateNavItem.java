/*
 * A rebate navigation entry parsed from JSON (enkey, title, url, icon). A click always opens the
 * url with the login flag set to true, whatever the JSON says, and logs the enkey and title.
 */
package com.taobao.sns.app.uc.data.items;

import android.view.View;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;

import in.srain.cube.request.JsonData;

public class UCRebateNavItem implements UCBaseItem {

    public String mEnkey;
    public String mTitle;
    public String mUrl;
    public String mIcon;

    public UCRebateNavItem(JsonData jsonData){
        mEnkey = jsonData.optString("enkey");
        mTitle = jsonData.optString("title");
        mUrl = jsonData.optString("url");
        mIcon = jsonData.optString("icon");
    }

    @Override
    public void onClick(View view) {
        PageRouter.getInstance().gotoPage(mUrl, true);
        AutoUserTrack.UserCenterPage.triggerRebateNav(mEnkey,mTitle);
    }
}
