/*
 * Holds one redemption order as plain fields with getters and setters, and renders it as labelled
 * Chinese lines for display or logging. The fields are package-private, so code in this package
 * can fill them directly, and the redeeming callback receives a finished instance.
 */
package com.telnenor.aladdin.genie.sdk;

public class MBGenieOrderItem {

    String pointOrderId; // 订单号

    String tradeNo; // 兑换码

    String productId; // 产品id

    String productName; // 产品名称

    /**
     * Counts default to 0 when never set, as status below does, so an unset item prints 0 rather
     * than null.
     */
    int buyCount; // 购买数量

    String outUserId; // app用户id

    int    status; // 订单状态

    String outProductId; // 应用内产品id

    /**
     * Times are held as plain strings; nothing here parses or checks their format.
     */
    String createTime; // 订单创建时间

    String updateTime; // 订单更新时间

    public int getBuyCount() {
        return buyCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOutProductId() {
        return outProductId;
    }

    public String getOutUserId() {
        return outUserId;
    }

    public String getPointOrderId() {
        return pointOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getStatus() {
        return status;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOutProductId(String outProductId) {
        this.outProductId = outProductId;
    }

    public void setOutUserId(String outUserId) {
        this.outUserId = outUserId;
    }

    public void setPointOrderId(String pointOrderId) {
        this.pointOrderId = pointOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    @Override
    public String toString() {
        // Builds one label:value line per field in declaration order, ten lines in all; String
        // fields never set appear as "null", since appending a null reference writes that word.
        StringBuffer sbf = new StringBuffer();
        // Each inner StringBuffer is turned into a String before appending, which gives the same
        // text as appending the parts directly.
        sbf.append(new StringBuffer("订单号:").append(pointOrderId).append("\n").toString());
        sbf.append(new StringBuffer("兑换码:").append(tradeNo).append("\n").toString());
        sbf.append(new StringBuffer("产品ID:").append(productId).append("\n").toString());
        sbf.append(new StringBuffer("产品名称:").append(productName).append("\n").toString());
        sbf.append(new StringBuffer("购买数量:").append(buyCount).append("\n").toString());
        sbf.append(new StringBuffer("App用户ID:").append(outUserId).append("\n").toString());
        sbf.append(new StringBuffer("订单状态:").append(status).append("\n").toString());
        sbf.append(new StringBuffer("应用内产品ID:").append(outProductId).append("\n").toString());
        sbf.append(new StringBuffer("订单创建时间:").append(createTime).append("\n").toString());
        // The last line gets no trailing newline, so the result ends right after the update time.
        sbf.append(new StringBuffer("订单更新时间:").append(updateTime).toString());

        return sbf.toString();
    }
}
