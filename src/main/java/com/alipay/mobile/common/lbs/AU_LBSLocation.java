package com.alipay.mobile.common.lbs;

import android.location.Location;

import com.taobao.nbcache.BuildConfign;

/**
 * Adds address fields to an Android Location; all of them start null.
 */
public class AU_LBSLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;

    /**
     * Copies only the Location data from l. Address fields are not copied, even when l is an
     * AU_LBSLocation.
     */
    public AU_LBSLocation(Location l) {
        super(l);
    }

    public String getProvince() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return province;
    }

    public void setProvince(String province) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.province = province;
    }

    public String getCity() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return city;
    }

    public void setCity(String city) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.city = city;
    }

    public String getDistrict() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return district;
    }

    public void setDistrict(String district) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.district = district;
    }

    public String getCityCode() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return adCode;
    }

    public void setAdCode(String adCode) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.adCode = adCode;
    }
}
