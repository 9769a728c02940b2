/*
 * Outcome of one detail-info request, posted to the EventCenter by DetailInfoDateModel.
 */
package com.taobao.sns.app.web;

public class DetailInfoEvent {

    public boolean isSuccess;
    public String url;
    public DetailInfoDateModel.DetailInfoResult detailInfoResult;
    public DetailInfoDateModel.SuperSheng mSuperSheng;
}
