package com.telnenor.aladdin.app.model;

import com.taobao.nbcache.BuildConfign;

/**
 * Holder for one trade log entry. Every field starts at its Java default (0, false or null) and
 * keeps it until its setter runs. No accessor checks or converts a value.
 */
public class MtopAladdinAbuPointGetTotalTradeLogResponse {
	private int orderType;
	private String tradeNo;
	private String reason;
	private int point;
	/**
	 * Both time fields are kept as the strings given. Nothing here parses or compares them, so
	 * their format is whatever the setter received.
	 */
	private String createTime;
	private String updateTime;
	private int direct;
	private int status;
	private String productName;
	private String productPicUrl;
	/**
	 * orderId is a primitive long, so an entry that never had one set reads as 0 rather than null.
	 */
	private long orderId;
	private String appName;
	/**
	 * The accessor pair isUnFreezePoint/setUnFreezePoint names the JavaBeans property
	 * unFreezePoint, not isUnFreezePoint. Anything that binds by property name sees the shorter
	 * name; anything that binds by field name sees the field's own name.
	 */
	private boolean isUnFreezePoint;
	
	public int getOrderType() {
		// Each accessor in these classes makes this same call to
		// BuildConfign before it reads or writes its
		// field. New accessors follow the same order.
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return orderType;
	}
	public void setOrderType(int orderType) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.orderType = orderType;
	}
	public String getTradeNo() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.tradeNo = tradeNo;
	}
	public String getReason() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return reason;
	}
	public void setReason(String reason) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.reason = reason;
	}
	public int getPoint() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return point;
	}
	public void setPoint(int point) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.point = point;
	}
	public String getCreateTime() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return createTime;
	}
	public void setCreateTime(String createTime) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.updateTime = updateTime;
	}
	public int getDirect() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return direct;
	}
	public void setDirect(int direct) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.direct = direct;
	}
	public int getStatus() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return status;
	}
	public void setStatus(int status) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.status = status;
	}
	public String getProductName() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return productName;
	}
	public void setProductName(String productName) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.productName = productName;
	}
	public String getProductPicUrl() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return productPicUrl;
	}
	public void setProductPicUrl(String productPicUrl) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.productPicUrl = productPicUrl;
	}
	public long getOrderId() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return orderId;
	}
	public void setOrderId(long orderId) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.orderId = orderId;
	}
	public String getAppName() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return appName;
	}
	public void setAppName(String appName) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.appName = appName;
	}
	public boolean isUnFreezePoint() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return isUnFreezePoint;
	}
	public void setUnFreezePoint(boolean isUnFreezePoint) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.isUnFreezePoint = isUnFreezePoint;
	}
	/**
	 * freezePoint is declared apart from the other fields but behaves the same way: an int that
	 * reads 0 until set.
	 */
	private int freezePoint;
	public int getFreezePoint() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return freezePoint;
	}
	public void setFreezePoint(int freezePoint) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.freezePoint = freezePoint;
	}
}
