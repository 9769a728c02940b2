/*
 * Stand-in for the share-password SDK's lookup answer (com.taobao.taopassword.response.MtopTaobaoWirelessSharePasswordGetResponse):
 * its data is a string map (templateId, url, bizId, content, title, ...).
 */
package com.taobao.taopassword.response;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessSharePasswordGetResponse extends BaseOutDo {

    private Map<String, String> data;

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public Map<String, String> getData() {
        return data;
    }
}
