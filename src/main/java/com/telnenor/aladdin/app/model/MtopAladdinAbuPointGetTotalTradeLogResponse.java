/*
 * Holds one trade log record as plain mutable fields, each read and written only through its own
 * getter and setter pair, with no validation, derivation or shared state. Nothing ties the fields
 * together, so setters may be called in any order, and unset fields keep Java defaults: zero for
 * the int and long fields, false for the boolean and null for the strings.
 */
package com.telnenor.aladdin.app.model;


public class MtopAladdinAbuPointGetTotalTradeLogResponse {
	private int orderType;
	private String tradeNo;
	private String reason;
	private int point;
	/**
	 * Both times are raw strings; nothing here parses or checks their format.
	 */
	private String createTime;
	private String updateTime;
	private int direct;
	private int status;
	private String productName;
	private String productPicUrl;
	private long orderId;
	private String appName;
	private boolean isUnFreezePoint;
	
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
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
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * The accessors drop the field's is prefix, so JavaBeans-style introspection sees a property
	 * named unFreezePoint rather than isUnFreezePoint.
	 */
	public boolean isUnFreezePoint() {
		return isUnFreezePoint;
	}
	public void setUnFreezePoint(boolean isUnFreezePoint) {
		this.isUnFreezePoint = isUnFreezePoint;
	}
	/**
	 * This count is separate from the isUnFreezePoint flag; setting one never changes the other.
	 */
	private int freezePoint;
	public int getFreezePoint() {
		return freezePoint;
	}
	public void setFreezePoint(int freezePoint) {
		this.freezePoint = freezePoint;
	}
}
