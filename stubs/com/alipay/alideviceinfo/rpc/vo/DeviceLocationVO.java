/*
 * Stand-in for the pay SDK's device-location report (com.alipay.alideviceinfo.rpc.vo.DeviceLocationVO).
 */
package com.alipay.alideviceinfo.rpc.vo;

public class DeviceLocationVO {

    public String apdId;
    /** The location as JSON. */
    public String lbsInfo;
}
