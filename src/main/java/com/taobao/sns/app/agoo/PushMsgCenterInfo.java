/*
 * Plain holder filled by PushModuleHandle.buildPushMsgCenterInfo from a comma-separated string;
 * categoryId is not set there.
 */
package com.taobao.sns.app.agoo;

public class PushMsgCenterInfo {
    /**
     * topCategoryId
     */
    public String topCategoryId;
    /**
     * date
     */
    public String date;
    /**
     * msgId
     */
    public String msgId;
    /**
     * categoryId
     */
    public String categoryId;
}
