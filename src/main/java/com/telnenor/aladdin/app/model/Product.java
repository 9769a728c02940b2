/*
 * Point-shop product that can travel through an Android Parcel and also carries an expand flag.
 * writeToParcel and CREATOR must stay in step: both handle id, name, picture URL, cost, type,
 * description and status in that order, so adding or reordering a field on one side alone shifts
 * every later read. The expand flag is not parceled, so a product rebuilt from a Parcel always
 * starts with it false.
 */
package com.telnenor.aladdin.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Product extends MtopAladdinAbuPointProductQueryForAppResponse implements Parcelable {
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            Product product = new Product();
            product.setProductId((Long) in.readValue(Long.class.getClassLoader()));
            product.setName(in.readString());
            product.setPicUrl(in.readString());
            product.setCostPoint(in.readInt());
            product.setType(in.readInt());
            product.setDescription(in.readString());
            product.setStatus(in.readInt());
            return product;
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    private boolean isExpanded;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type and accepts null, which is why the read side
        // uses readValue and a cast rather than readLong.
        dest.writeValue(getProductId());
        dest.writeString(getName());
        dest.writeString(getPicUrl());
        dest.writeInt(getCostPoint());
        dest.writeInt(getType());
        dest.writeString(getDescription());
        dest.writeInt(getStatus());
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
