/*
 * Reports a location: the constructor binds a DeviceLocationFacade proxy to the mobile gateway,
 * and reportLocation sends the Location serialized to JSON by fastjson together with the device
 * apdid.
 */
package com.ali.user.mobile.app.report;

import com.ali.user.mobile.app.config.GWUrlSetting;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;
import com.ali.user.mobile.rpc.config.DefaultRpcConfig;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.alibaba.fastjson.JSON;
import com.alipay.alideviceinfo.rpc.DeviceLocationFacade;
import com.alipay.alideviceinfo.rpc.vo.DeviceLocationVO;
import com.alipay.mobilelbs.common.service.facade.vo.Location;

public class ReportLocationService extends BaseBizService<DeviceLocationFacade> {
	private static final String TAG = "login.ReportLocationService";

	public ReportLocationService() {

		mRpcManager = new RpcManager(new RpcFactory(new DefaultRpcConfig() {

			@Override
			public String getUrl() {
				return GWUrlSetting.getMobileGW();
			}
		}));
		mRpcInterface = mRpcManager.getRpcProxy(DeviceLocationFacade.class);
	}

	public void reportLocation(Location location) {

		try {
			DeviceLocationVO deviceLocationInfo = new DeviceLocationVO();
			deviceLocationInfo.apdId = AppInfo.getInstance().getApdid();
			deviceLocationInfo.lbsInfo = JSON.toJSONString(location);
			// The response is ignored. Only RpcException is caught and logged, so other runtime
			// errors, including any from JSON serialization, reach the caller.
			mRpcInterface.reportDeviceLocation(deviceLocationInfo);
		} catch (RpcException e) {
			AliUserLog.e(TAG, e);
		}
	}
}
