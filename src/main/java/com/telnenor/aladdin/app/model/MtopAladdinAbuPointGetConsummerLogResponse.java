package com.telnenor.aladdin.app.model;

import android.support.v4.widget.SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen;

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
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.appName;
    }

    public String getCreateTime() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.createTime;
    }

    public long getOrderId() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.orderId;
    }

    public int getPoint() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.point;
    }

    public String getProductName() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.productName;
    }

    public String getProductPicUrl() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.productPicUrl;
    }

    public String getReason() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.reason;
    }

    public int getStatus() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.status;
    }

    public String getTradeNo() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.tradeNo;
    }

    public String getUpdateTime() {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        return this.updateTime;
    }

    public void setAppName(String appName) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.appName = appName;
    }

    public void setCreateTime(String createTime) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.createTime = createTime;
    }

    public void setOrderId(long orderId) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.orderId = orderId;
    }

    public void setPoint(int point) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.point = point;
    }

    public void setProductName(String productName) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.productName = productName;
    }

    public void setProductPicUrl(String productPicUrl) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.productPicUrl = productPicUrl;
    }

    public void setReason(String reason) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.reason = reason;
    }

    public void setStatus(int status) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.status = status;
    }

    public void setTradeNo(String tradeNo) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.tradeNo = tradeNo;
    }

    public void setUpdateTime(String updateTime) {
        SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
        this.updateTime = updateTime;
    }
}
