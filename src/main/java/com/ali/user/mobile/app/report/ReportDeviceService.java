/*
 * Gathers device, build, sensor and app identifiers into a DeviceInfoVO and sends it through a
 * DeviceInfoFacade proxy that the constructor binds to the mobile gateway. The server reply may
 * carry a clientReportConfig that sets a time window in which no report is sent. That window is
 * encrypted with DataEncryptor and stored in a private file. reportDeviceInfo reads the stored
 * window first, then sends the report, then rewrites the window from the response.
 */
package com.ali.user.mobile.app.report;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.ali.user.mobile.app.config.GWUrlSetting;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.db.DataEncryptor;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.info.DeviceInfoUtil;
import com.ali.user.mobile.info.NetWorkInfoUtil;
import com.ali.user.mobile.info.SensorInfoUtil;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;
import com.ali.user.mobile.rpc.config.DefaultRpcConfig;
import com.ali.user.mobile.util.DeviceProperties;
import com.alipay.alideviceinfo.rpc.DeviceInfoFacade;
import com.alipay.alideviceinfo.rpc.vo.DeviceInfoRes;
import com.alipay.alideviceinfo.rpc.vo.DeviceInfoVO;
import com.alipay.rdssecuritysdk.impl.EnvInfoCollector;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ReportDeviceService extends BaseBizService<DeviceInfoFacade> {
	private static final String TAG = "login.ReportDeviceService";
	/**
	 * A stored value without this prefix is ignored, which leaves reporting enabled.
	 */
	private static final String PREFIX = "unifylogin$";
	private static final String CONFIG_FILE = ".DeviceInfoCfg";

	public ReportDeviceService() {
		// The anonymous config overrides getUrl, so every RPC targets whatever
		// GWUrlSetting.getMobileGW() returns at the time of the call.
		mRpcManager = new RpcManager(new RpcFactory(new DefaultRpcConfig() {

			@Override
			public String getUrl() {
				return GWUrlSetting.getMobileGW();
			}
		}));
		mRpcInterface = mRpcManager.getRpcProxy(DeviceInfoFacade.class);
	}

	@SuppressWarnings("deprecation")
	public void reportDeviceInfo() {
		// Returns without any RPC while the current time lies inside the stored forbid window.
		if (!checkReportDeviceInfoConfig()) {
			return;
		}
		DeviceInfoVO req = new DeviceInfoVO();
		req.apdid = AppInfo.getInstance().getApdid();
		req.asdk = DeviceProperties.getProperties("ro.build.version.sdk");
		req.board = DeviceProperties.getProperties("ro.product.board");
		req.brand = DeviceProperties.getProperties("ro.product.brand");
		req.device = DeviceProperties.getProperties("ro.product.device");
		req.displayid = DeviceProperties.getProperties("ro.build.display.id");
		req.em = EnvInfoCollector.isEmulator(DataProviderFactory
				.getApplicationContext()) ? "1" : "0";

		req.h = "" + DeviceInfoUtil.getHeightPix();
		req.w = "" + DeviceInfoUtil.getWidthPix();
		// The IMEI and IMSI lookups may throw. The exception is caught so the report still goes
		// out with the remaining fields.
		try {
			req.imei = DeviceInfoUtil.getImei();
			req.imsi = DeviceInfoUtil.getImsi();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		req.ua = DeviceInfoUtil.getUA();
		req.incremental = DeviceProperties
				.getProperties("ro.build.version.incremental");

		req.mac = NetWorkInfoUtil.getWifiMac();

		req.manufacture = DeviceProperties.getProperties("ro.product.manufacturer");
		req.model = DeviceProperties.getProperties("ro.product.model");
		req.name = DeviceProperties.getProperties("ro.product.name");
		req.os = "ANDROID";
		// px is height then width; for example, h 1920 and w 1080 give "1920x1080".
		req.px = req.h + "x" + req.w;
		req.qemu = DeviceProperties.getProperties("ro.kernel.qemu");
		req.release = DeviceProperties.getProperties("ro.build.version.release");
		req.root = DeviceProperties.getProperties("ro.secure");
		req.tags = DeviceProperties.getProperties("ro.build.tags");

		// 传感器标记：每种传感器一个字母，1为存在，0为不存在
		StringBuilder sb = new StringBuilder();
		// Eight two-character flags in fixed order G, T, L, A, M, D, W, P. A device with only
		// gravity and light sensors gives "G1T0L1A0M0D0W0P0".
		sb.append(SensorInfoUtil.hasGravitySensor() ? "G1" : "G0")
				.append(SensorInfoUtil.hasGyroscopeSensor() ? "T1" : "T0")
				.append(SensorInfoUtil.hasLightSensor() ? "L1" : "L0")
				.append(SensorInfoUtil.hasLinearAccelerationSensor() ? "A1"
						: "A0")
				.append(SensorInfoUtil.hasMagneticFieldSensor() ? "M1" : "M0")
				.append(SensorInfoUtil.hasProximitySensor() ? "D1" : "D0")
				.append(SensorInfoUtil.hasTemperatureSensor() ? "W1" : "W0")
				.append(SensorInfoUtil.hasPressureSensor() ? "P1" : "P0");

		req.sens = sb.toString();

		req.apdid = AppInfo.getInstance().getApdid();
		req.umid = AppInfo.getInstance().getUmid();
		req.utdid = AppInfo.getInstance().getUtdid();
		req.appkey = DataProviderFactory.getDataProvider().getAppkey();
		req.appversion = DataProviderFactory.getDataProvider()
				.getProductVersion();
		req.sdkversion = AppInfo.getInstance().getSdkVersion();

		// A null response leaves the stored window unchanged. No exception is caught here, so RPC
		// failures reach the caller.
		DeviceInfoRes resp = mRpcInterface.reportDeviceInfo(req);
		if (resp != null) {
			handleDeviceInfoResponse(resp);
		}
	}

	/**
	 * 检查配置，是否需要进行上报
	 * true为up，false为down
	 * @return boolean
	 */
	private boolean checkReportDeviceInfoConfig() {
		// The stored form is "unifylogin$<start>,<end>" in epoch milliseconds. A missing file
		// (null value), a missing prefix or comma, or a parse exception all fall through to true,
		// so reporting is allowed by default. For example, "unifylogin$1000,2000" with a current
		// time of 1500 returns false.
		try {
			String value = getReportDeviceInfoConfig();
			if (!TextUtils.isEmpty(value) && value.startsWith(PREFIX)) {
				if (value.indexOf(",") > 0) {
					String[] forbidTime = value.substring(PREFIX.length())
							.split(",");

					long startTime = Long.valueOf(forbidTime[0]);
					long endTime = Long.valueOf(forbidTime[1]);
					long currentTime = System.currentTimeMillis();

					if (Debuggable.isDebug()) {
						AliUserLog.d(TAG, "forbid start time:" + startTime);
						AliUserLog.d(TAG, "forbid end time:" + endTime);
						AliUserLog.d(TAG, "current time:" + currentTime);
					}
					// Both bounds are inclusive, so a report at exactly startTime or endTime is
					// also suppressed.
					if (currentTime >= startTime && currentTime <= endTime) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			AliUserLog.e(TAG, "report device info config exception", e);
		}
		return true;
	}

    /**
     * 处理上报返回值, 获取用于控制的clientReportConfig
     * @param resp
     */
	private void handleDeviceInfoResponse(DeviceInfoRes resp) {
		// The expected format is "front:rear" in minutes. An empty value, a value with no colon,
		// or exactly "0:0" leaves the stored window untouched.
		String pushConfig = resp.clientReportConfig;
		AliUserLog.d(TAG, "clientReportConfig：" + pushConfig);
		if (TextUtils.isEmpty(pushConfig)) {
			return;
		}

		if (!pushConfig.contains(":")) {
			return;
		}

		if (pushConfig.equals("0:0")) {
			return;
		}

		String[] forbidTime = pushConfig.split(":");
		try {
			// The window starts front minutes after now and lasts rear minutes more. For example,
			// "10:30" received at 12:00 forbids reports from 12:10 to 12:40. Non-numeric parts are
			// caught, and then nothing is written.
			int front = Integer.valueOf(forbidTime[0]);
			int rear = Integer.valueOf(forbidTime[1]);

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.MINUTE, front);
			long startTime = calendar.getTimeInMillis();
			calendar.add(Calendar.MINUTE, rear);
			long endTime = calendar.getTimeInMillis();

			if (Debuggable.isDebug()) {
				AliUserLog.d(TAG, "Server forbid start time:" + startTime);
				AliUserLog.d(TAG, "Server forbid end time:" + endTime);
			}

			setReportDeviceInfoConfig(startTime, endTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the file content with the encrypted "unifylogin$start,end" string. Failures are
	 * only logged.
	 */
	private void setReportDeviceInfoConfig(long startTime, long endTime) {
		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX).append(String.valueOf(startTime)).append(",")
				.append(String.valueOf(endTime));
		String newConfig = sb.toString();
		FileOutputStream outStream = null;
		try {
			ContextWrapper context = null;
			context = new ContextWrapper(
					DataProviderFactory.getApplicationContext());
			newConfig = DataEncryptor.encrypt(context, newConfig);

			outStream = DataProviderFactory
					.getApplicationContext().openFileOutput(CONFIG_FILE,
							Context.MODE_PRIVATE);

			outStream.write(newConfig.getBytes("UTF-8"));
			outStream.flush();
		} catch (Exception e) {
			AliUserLog.e(TAG, "set device info config exception", e);
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
					AliUserLog.e(TAG, "set device info config exception", e);
				}
			}
		}
	}

	private String getReportDeviceInfoConfig() {
		FileInputStream fis = null;
		try {
			// Reads at most 256 bytes in a single read, so the encrypted config must fit in that
			// size. Any failure, such as the file not existing yet, is logged and yields null.
			byte[] buffer = new byte[256];

			fis = DataProviderFactory.getApplicationContext()
					.openFileInput(CONFIG_FILE);
			int length = fis.read(buffer);
			String value = new String(buffer, 0, length, "UTF-8");
			ContextWrapper context = new ContextWrapper(
					DataProviderFactory.getApplicationContext());
			String result = DataEncryptor.decrypt(context, value);
			return result;
		} catch (Exception e) {
			AliUserLog.e(TAG, "get device info config exception", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					AliUserLog.e(TAG, "get device info config exception", e);
				}
			}
		}
		return null;
	}
}
