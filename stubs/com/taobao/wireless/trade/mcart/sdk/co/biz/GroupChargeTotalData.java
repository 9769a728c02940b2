// Stand-in for the cart engine (outside code): the checked items split into the orders they must be submitted as.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import java.util.List;

public class GroupChargeTotalData {
    private final String title;
    private final List<GroupChargeData> groupChargeDatas;

    public GroupChargeTotalData(String title, List<GroupChargeData> groupChargeDatas) {
        this.title = title;
        this.groupChargeDatas = groupChargeDatas;
    }

    public String getTitle() { return title; }
    public List<GroupChargeData> getGroupChargeDatas() { return groupChargeDatas; }
}
