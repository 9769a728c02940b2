/*
 * Extends an Android Location with address text (province, city, district and two codes), which
 * callers fill in through setters after construction.
 */
package com.alipay.mobile.common.lbs;

import android.location.Location;


public class AU_LBSLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;

    /**
     * Copies the given location's fix through the Location copy constructor; the five address
     * fields stay null until their setters are called.
     */
    public AU_LBSLocation(Location l) {
        super(l);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
