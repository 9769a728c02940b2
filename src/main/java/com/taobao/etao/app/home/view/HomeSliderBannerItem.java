/*
 * Holds one slider banner's image URL and target link read from a JSON entry; on click it opens
 * the link and records a banner click.
 */
package com.taobao.etao.app.home.view;

import android.view.View;

import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.CommonUtils;

public class HomeSliderBannerItem {

    public String image;

    private String mUrl;

    private int mIndex;

    private String mNavTabValue;

    public HomeSliderBannerItem(SafeJSONObject data,int index,String navTabValue) {
        // "img" is passed through CommonUtils.imageUrl, while "src" is stored as given.
        image = CommonUtils.imageUrl(data.optString("img"));
        mUrl = data.optString("src");
        mIndex = index;
        mNavTabValue = navTabValue;
    }

    public void onClick(View view) {
        PageRouter.getInstance().gotoPage(mUrl);
        // The index is zero-based, but tracking reports index + 1, so the first banner is logged
        // as "1".
        AutoUserTrack.HomePage.triggerBanner(mNavTabValue,String.valueOf(mIndex+1),mUrl);
    }


}
