package com.telnenor.aladdin.app.model;


/**
 * Holds one product entry as plain fields with getter and setter pairs and no logic. productId is
 * a boxed Long, so unlike the int fields, which default to zero, it stays null until set, and a
 * caller unboxing that null gets a NullPointerException.
 */
public class MtopAladdinAbuPointProductQueryForAppResponse {
	private Long productId; 
	private String name; 
	private String picUrl; 
	private int status; 
	/**
	 * No range check, so zero or negative costs are stored as given.
	 */
	private int costPoint; 
	private int type; 
	private String description;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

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

}
