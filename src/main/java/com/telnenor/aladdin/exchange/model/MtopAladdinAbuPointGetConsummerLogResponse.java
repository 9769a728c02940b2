/*
 * Holds one consumption record returned by the log call, as plain fields with getters and setters.
 * ConsummerLog extends it, and the records adapter reads productPicUrl, productName, createTime
 * and point from it. Times are kept as strings and only converted when displayed. Unset numeric
 * fields read as 0 and object fields as null.
 */
package com.telnenor.aladdin.exchange.model;

/**
 * 兑换记录MTOP返回数据封装
 * 
 */
public class MtopAladdinAbuPointGetConsummerLogResponse {
	// 产品所属app名称
	private String appName;
	
	// 产品名称
	private String productName;
	
	// 产品图片
	private String productPicUrl;
	
	// 备注
	private String reason;
	
	// 消费积分
	private int point;
	
	// 订单状态
	private int status;
	
	// 订单交易单号
	private String tradeNo;
	
	// 订单id
	private long orderId;
	
	// 兑换时间
	private String createTime;
	
	// 更新时间
	private String updateTime;
	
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
	
	/**
	 * An int point value, which the records adapter turns into text with String.valueOf.
	 */
	public int getPoint() {
		return point;
	}
	
	public void setPoint(int point) {
		this.point = point;
	}
	
	/**
	 * The status code is kept as a raw int, with no mapping to meanings here.
	 */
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
	
	public long getOrderId() {
		return orderId;
	}
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	
	/**
	 * Returns the raw string; the records adapter parses it with TimeTool.getTimestamp before
	 * formatting.
	 */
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

}
