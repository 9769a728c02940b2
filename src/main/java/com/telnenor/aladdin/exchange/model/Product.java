/*
 * Extends the product entry with a UI flag for whether its description row is expanded, and makes
 * it Parcelable. writeToParcel and CREATOR must handle the same fields in the same order, or every
 * read after the first mismatch gets the wrong value. isExpanded is not written, so a product
 * rebuilt from a Parcel starts collapsed.
 */
package com.telnenor.aladdin.exchange.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兑换界面产品类
 *
 */
public class Product extends MtopAladdinAbuPointProductQueryForAppResponse implements Parcelable {
	private boolean isExpanded;

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	@Override
	public int describeContents() {	
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used because productId is a boxed Long that may be null; writeLong would
		// fail when unboxing a null.
		dest.writeValue(getProductId());
		dest.writeString(getName());
		dest.writeString(getPicUrl());
		dest.writeInt(getCostPoint());
		dest.writeInt(getType());
		dest.writeString(getDescription());
		dest.writeInt(getStatus());
	}
	
	public static final Parcelable.Creator<Product> CREATOR
	= new Parcelable.Creator<Product>() {
	public Product createFromParcel(Parcel in) {
		Product product = new Product();
		// readValue pairs with writeValue above and gives back the Long or null; it must stay
		// first to match the write order.
		product.setProductId((Long) in.readValue(Long.class.getClassLoader()));
		product.setName(in.readString());
		product.setPicUrl(in.readString());
		product.setCostPoint(in.readInt());
		product.setType(in.readInt());
		product.setDescription(in.readString());
		product.setStatus(in.readInt());
		
		return product;
	}

	// Creates a typed array of the requested size for Parcel array handling.
	public Product[] newArray(int size) {
		return new Product[size];
	}
	};
}
