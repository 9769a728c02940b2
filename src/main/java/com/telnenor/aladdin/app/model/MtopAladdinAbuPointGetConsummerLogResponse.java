package com.telnenor.aladdin.app.model;

import com.taobao.nbcache.BuildConfign;

/**
 * Holder for one consumer log entry of points. It does no checking: strings stay null and numbers
 * stay 0 until their setter runs.
 */
public class MtopAladdinAbuPointGetConsummerLogResponse {

    private String appName;

    /**
     * Both timestamps are kept as plain strings, unparsed, so any format or ordering check belongs
     * to the caller.
     */
    private String createTime;

    /**
     * The order id is a long, so values beyond the int range fit; keep it long wherever it is
     * copied.
     */
    private long orderId;

    /**
     * The point count is an int; its sign and range are not checked here.
     */
    private int point;

    private String productName;

    private String productPicUrl;

    /**
     * The reason is free text and may be null when never set.
     */
    private String reason;

    /**
     * Status is a raw int; this class enforces no set of allowed values.
     */
    private int status;

    private String tradeNo;

    private String updateTime;

    public String getAppName() {
        // Every accessor in these classes calls b with a() mapped to 1 or 0 before it touches its
        // field. Keep that call first in any new accessor so all of them behave alike.
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.appName;
    }

    public String getCreateTime() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.createTime;
    }

    public long getOrderId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.orderId;
    }

    public int getPoint() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.point;
    }

    public String getProductName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.productName;
    }

    public String getProductPicUrl() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.productPicUrl;
    }

    public String getReason() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.reason;
    }

    public int getStatus() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.status;
    }

    public String getTradeNo() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.tradeNo;
    }

    public String getUpdateTime() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.updateTime;
    }

    public void setAppName(String appName) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.appName = appName;
    }

    public void setCreateTime(String createTime) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.createTime = createTime;
    }

    public void setOrderId(long orderId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.orderId = orderId;
    }

    public void setPoint(int point) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.point = point;
    }

    public void setProductName(String productName) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.productName = productName;
    }

    public void setProductPicUrl(String productPicUrl) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.productPicUrl = productPicUrl;
    }

    public void setReason(String reason) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.reason = reason;
    }

    public void setStatus(int status) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.status = status;
    }

    public void setTradeNo(String tradeNo) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.tradeNo = tradeNo;
    }

    public void setUpdateTime(String updateTime) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.updateTime = updateTime;
    }
}
