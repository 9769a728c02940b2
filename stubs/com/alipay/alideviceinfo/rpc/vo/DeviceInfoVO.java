/*
 * Stand-in for the pay SDK's device-info report (com.alipay.alideviceinfo.rpc.vo.DeviceInfoVO): the fields the
 * device report fills.
 */
package com.alipay.alideviceinfo.rpc.vo;

public class DeviceInfoVO {

    public String apdid, asdk, board, brand, device, displayid, em, h, w, imei, imsi, ua, incremental, mac,
            manufacture, model, name, os, px, qemu, release, root, tags, sens, umid, utdid, appkey, appversion,
            sdkversion;
}
