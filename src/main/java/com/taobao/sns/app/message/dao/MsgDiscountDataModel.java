/*
 * Pages one discount tab's list through the given API, with its handler tagged by the tab index so
 * results post back to that tab.
 */
package com.taobao.sns.app.message.dao;

import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

/**
 * Message list model of one discount tab (pos), paged with s/n.
 */
public class MsgDiscountDataModel extends ListDataModel<MsgDiscountDataHandle> {

    private static final int PAGE_SIZE = 20;

    public MsgDiscountDataModel(int pos, ApiInfo apiInfo) {
        super(apiInfo, new MsgDiscountDataHandle(pos));
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Advances the offset by one page from the last one sent, giving 0, 20, 40 and so on.
        params.put("s", String.valueOf(getIntValue(params.get("s")) + PAGE_SIZE));
    }
}
