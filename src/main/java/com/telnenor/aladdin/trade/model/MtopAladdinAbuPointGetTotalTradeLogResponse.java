/*
 * Holds one trade-log entry: source app, product name and picture, reason, points, order id,
 * timestamps, order type, freeze data, direction, status and trade number. TradeLog extends it
 * with direction constants, and the adapter renders those instances as list rows.
 */
package com.telnenor.aladdin.trade.model;

public class MtopAladdinAbuPointGetTotalTradeLogResponse {
    private String appName;                // (String)交易记录来源应用描述
    private String productName;            //(String)交易记录产品名称
    private String productPicUrl;        //(String)交易记录产品图片
    private String reason;                //(String)交易记录描述
    /**
     * The adapter shows it after a + or - chosen by direct, not by the sign of this value.
     */
    private int point;                    //交易金额
    private long orderId;                //(Long)订单id
    /**
     * The adapter parses it with TimeTool.getTimestamp before formatting it as list time.
     */
    private String createTime;            //(String)创建时间
    private String updateTime;            //(String)更新时间
    private int orderType;                //交易类型
    /**
     * Its accessors are isUnFreezePoint and setUnFreezePoint; the setter drops the "is" prefix of
     * the field name.
     */
    private boolean isUnFreezePoint;    //(Boolean)是否再冻结
    /**
     * On DIRECT_ADD rows the adapter shows a pending status line only when this is greater than 0.
     */
    private int freezePoint; // 冻结金额
    /**
     * Compared against TradeLog.DIRECT_ADD; the adapter treats anything else as a deduction.
     */
    private int direct;//1 加，2减
    /**
     * Status and tradeNo are stored but not read by the adapter.
     */
    private int status;
    private String tradeNo;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isUnFreezePoint() {
        return isUnFreezePoint;
    }

    public void setUnFreezePoint(boolean isUnFreezePoint) {
        this.isUnFreezePoint = isUnFreezePoint;
    }

    public int getFreezePoint() {
        return freezePoint;
    }

    public void setFreezePoint(int freezePoint) {
        this.freezePoint = freezePoint;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
