/*
 * Stand-in for the hybrid web view SDK's app parameters (android.taobao.windvane.config.WVAppParams):
 * the values an app hands to WindVaneSDK.init.
 */
package android.taobao.windvane.config;

public class WVAppParams {
    public String imei;
    public String imsi;
    public String deviceId;
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
}
