/*
 * Shares an item's detail page when a view is clicked, using the title, text, url and image held
 * in a DetailShare.
 */
package com.taobao.sns.app.web;

import android.app.Activity;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.share.ShareProxy;
import com.taobao.sns.share.ShareRequestDO;
import com.taobao.sns.util.ConfigDataModel;

public class DetailShareListener implements View.OnClickListener {

    private DetailInfoDateModel.DetailShare mDetailShare;
    public DetailShareListener(DetailInfoDateModel.DetailShare detailShare){
        mDetailShare = detailShare;
    }
    @Override
    public void onClick(View view) {
        // Built afresh on each click from the current DetailShare values, with the launcher icon
        // and the configured ttid.
        ShareRequestDO data = new ShareRequestDO(5, mDetailShare.mTitle, mDetailShare.mContent, mDetailShare.mUrl, mDetailShare.mPicUrl, R.drawable.ic_launcher, ConfigDataModel.getInstance().getTtid());
        data.setIsEnableWeixin(true);
        Activity activity  = PageRouter.getInstance().getCurrentActivity();
        // With no current activity, the share is dropped silently.
        if(activity != null) {
            ShareProxy.getInstance().sendShare(data, activity);
        }
    }
}
