/*
 * Stand-in for the pay SDK's device-location RPC facade (com.alipay.alideviceinfo.rpc.DeviceLocationFacade).
 */
package com.alipay.alideviceinfo.rpc;

import com.alipay.alideviceinfo.rpc.vo.DeviceLocationVO;

public interface DeviceLocationFacade {

    void reportDeviceLocation(DeviceLocationVO deviceLocation);
}
