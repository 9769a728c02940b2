/*
 * Holds one product entry from the product query, as plain fields with getters and setters.
 * Product extends it to add an expand flag and Parcelable support. productId is a boxed Long, so
 * it can be null, while the int fields read 0 when unset.
 */
package com.telnenor.aladdin.exchange.model;

/**
 * 兑换界面MTOP返回数据封装
 * 
 */
public class MtopAladdinAbuPointProductQueryForAppResponse {
	// 产品id
	private Long productId;
	
	// 产品名称
	private String name;
	
	// 产品图片URL
	private String picUrl;
	
	// 产品兑换价格（积分）
	private int costPoint;
	
	// 产品类型
	private int type;
	
	// 产品描述
	private String description;
	
	// 产品当前状态
	private int status;

	/**
	 * May return null, because the id is a boxed Long with no default.
	 */
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long mProductId) {
		this.productId = mProductId;
	}

	public String getName() {
		return name;
	}

	public void setName(String mName) {
		this.name = mName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	/**
	 * The point price the exchange list shows for each row.
	 */
	public int getCostPoint() {
		return costPoint;
	}
	
	public void setCostPoint(int costPoint) {
		this.costPoint = costPoint;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
}
