/*
 * Stand-in for the pay SDK's device-info report answer (com.alipay.alideviceinfo.rpc.vo.DeviceInfoRes).
 */
package com.alipay.alideviceinfo.rpc.vo;

public class DeviceInfoRes {

    /** "front:rear" minutes of a window in which the client reports nothing. */
    public String clientReportConfig;
}
