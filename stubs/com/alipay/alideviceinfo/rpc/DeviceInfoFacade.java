/*
 * Stand-in for the pay SDK's device-info RPC facade (com.alipay.alideviceinfo.rpc.DeviceInfoFacade).
 */
package com.alipay.alideviceinfo.rpc;

import com.alipay.alideviceinfo.rpc.vo.DeviceInfoRes;
import com.alipay.alideviceinfo.rpc.vo.DeviceInfoVO;

public interface DeviceInfoFacade {

    DeviceInfoRes reportDeviceInfo(DeviceInfoVO deviceInfo);
}
