/*
 * Plain mutable data holder for one log record with ten private fields. Each field is read and
 * written only through its own getter and setter, with no validation, conversion or derived
 * values, so whatever is stored comes back unchanged.
 */
package com.telnenor.aladdin.app.model;


public class MtopAladdinAbuPointGetConsummerLogResponse {

    private String appName;

    /**
     * Timestamps are kept as raw Strings, and nothing here parses or checks their format; both
     * stay null until set.
     */
    private String createTime;

    /**
     * This is a primitive long, so an order id that was never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private long orderId;

    /**
     * Like status below, point is a primitive int that defaults to 0 when never set, and no range
     * is enforced, so negative values pass through.
     */
    private int point;

    private String productName;

    private String productPicUrl;

    private String reason;

    private int status;

    private String tradeNo;

    private String updateTime;

    public String getAppName() {
        return this.appName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public int getPoint() {
        return this.point;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductPicUrl() {
        return this.productPicUrl;
    }

    public String getReason() {
        return this.reason;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
