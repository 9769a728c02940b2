/*
 * Pages the product request by offset, using a fixed page size of 20 under the "s" (start) and "n"
 * (count) parameters.
 */
package com.taobao.sns.app.superrebate.dao;

import com.taobao.sns.app.topic.dao.ListDataModel;
import com.taobao.sns.request.ApiInfo;

import java.util.Map;

public class SuperRebateDataModel extends ListDataModel<SuperRebateDataHandle> {
    private static int PAGE_SIZE = 20;

    public SuperRebateDataModel(int pos) {
        super(ApiInfo.API_SUPER_REBATE, new SuperRebateDataHandle(pos));
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // The previous start is read back from the same map and advanced by one page, so the
        // starts go 0, 20, 40, and so on; n keeps the value set on the first page.
        int nextS = getIntValue(params.get("s")) + PAGE_SIZE;
        params.put("s", String.valueOf(nextS));
    }
}
