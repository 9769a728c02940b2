/*
 * Sets NormalWebViewActivity up for the income page: the URL comes from MBGenieApi through
 * getRefactorUrl, with a fixed title, pull-to-refresh and next-page enabled, no refresh on resume
 * and no geolocation.
 */
package com.telnenor.aladdin.app.ui;

import com.telnenor.aladdin.app.common.MBGenieApi;

public class IncomeActivity extends NormalWebViewActivity {

    @Override
    public String getPageName() {
        return "收入页";
    }

    @Override
    protected String getLoadUrl() {
        return MBGenieApi.getRefactorUrl(MBGenieApi.incomeUrlString());
    }

    @Override
    protected String getPageTitle() {
        return "收入";
    }

    @Override
    protected boolean isNeedRefreshOnResume() {
        return false;
    }

    @Override
    protected boolean isNeedToNext() {
        return true;
    }

    @Override
    protected boolean isPullToRefreshWebView() {
        return true;
    }

    @Override
    protected boolean isEnableGeoLocation() {
        return false;
    }
}
