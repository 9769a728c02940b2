/*
 * Lazily created singleton that binds the site-list API to a SiteDataHandle, with paging and
 * request dispatch inherited from ListDataModel. Both parameter hooks add nothing, so requests
 * carry only what mParams already holds.
 */
package com.taobao.sns.app.site.dao;

import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class SiteDataModel extends ListDataModel<SiteDataHandle> {

    private static SiteDataModel sSiteDataModel;

    public SiteDataModel() {
        super(ApiInfo.factory("mtop.com.taobao.washai.site.list", "1.0"), new SiteDataHandle());
    }

    /**
     * Creation is not synchronized, so a single instance depends on every caller using the same
     * thread.
     */
    public static SiteDataModel getInstance() {
        if (sSiteDataModel == null) {
            sSiteDataModel = new SiteDataModel();
        }
        return sSiteDataModel;
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
    }

    /**
     * Merges only into an existing mParams; if mParams is null, the given entries are dropped.
     * Returns this so calls can be chained.
     */
    public SiteDataModel updateParams(Map<String, String> params) {
        if (mParams != null) {
            mParams.putAll(params);
        }
        return this;
    }
}
