/*
 * Logs each offline-package update event reported by WindVane through TaoLog and takes no other
 * action. The global config update reports start, failure or success. Each package then reports
 * download start and progress, unzip, verify and copy, and finally success or an error. A last
 * notice reports that all packages have updated. No state is kept between callbacks except the log
 * tag, and both boolean callbacks answer false without inspecting their arguments.
 */
package com.ali.user.mobile.windvane;

import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.packageapp.WVPackageAppMonitor;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.util.TaoLog;

/**
 * 离线包WVPackageAppMonitor接口的一个默认实现样例。
 */
public class WVPacakageAppMonitorSample implements WVPackageAppMonitor {
    /**
     * The tag on every log line is the simple class name, so all the callbacks' output can be
     * filtered together.
     */
    private String TAG = WVPacakageAppMonitorSample.class.getSimpleName();

    /**
     * 开始更新全局配置信息
     */
    @Override
    public void onStartUpdateGlobalConfig() {
        TaoLog.d(TAG, "onStartUpdateGlobalConfig");
    }

    /**
     * 更新全局信息失败 errorCode 错误码 errorMsg 错误描述
     */
    @Override
    public void onFailUpdateGlobalConfig(int errorCode, String errorMsg) {
        TaoLog.d(TAG, "onFailUpdateGlobalConfig code " + errorCode + "errorMag:" + errorMsg);
    }

    /**
     * 全局信息更新成功 globalconfig 更新的全局信息
     */
    @Override
    public void onSucceedUpdateGlobalConfig(String globalconfig) {
        TaoLog.d(TAG, "onSucceedUpdateGlobalConfig globalconfig:【 " + globalconfig + "】");
    }

    /**
     * 取消更新离线包 info 正在更新的AppInfo对象
     */
    @Override
    public boolean onCancelUpdateApp(String appName, AppInfo info) {
        TaoLog.d(TAG, "onStartUpdateApp info:【 " + info.toString() + "】");
        // Answers false whatever the package or its AppInfo. The monitor's caller decides what
        // that answer means.
        return false;
    }

    /**
     * 开始下载离线包 appName 离线包名 request 下载请求
     */
    @Override
    public void onStartDownLoadApp(String appName, HttpRequest request) {
        TaoLog.d(TAG, "onStartDownLoadApp appName:【 " + appName + "】" + "request :" + request.toString());
    }

    /**
     * 正在下载离线包 appName 离线包名 percent 下载进度
     */
    @Override
    public void onDownLoadingApp(String appName, float percent) {
        // The percent is logged exactly as received, with no rounding or range check.
        TaoLog.d(TAG, "onDownLoadingApp appName:【 " + appName + "】" + "percent :" + percent);
    }

    /**
     * 开始解压离线包 appName 离线包名
     */
    @Override
    public void onStartUnzipApp(String appName) {
        TaoLog.d(TAG, "onStartUnzipApp appName:【 " + appName + "】");
    }

    /**
     * 开始校验离线包 appName 离线包名
     */
    @Override
    public void onStartVerifyApp(String appName) {
        TaoLog.d(TAG, "onStartVerifyApp appName:【 " + appName + "】");
    }

    /**
     * 开始拷贝离线包 appName 离线包名
     */
    @Override
    public void onStartCopyApp(String appName) {
        TaoLog.d(TAG, "onStartCopyApp appName:【 " + appName + "】");
    }

    /**
     * 离线包更新成功 appName 离线包名
     */
    @Override
    public void onSucceedAppUpdate(String appName) {
        TaoLog.d(TAG, "onSucceedAppUpdate appName:【 " + appName + "】");
    }

    /**
     * 离线包更新失败 appName 离线包名 errorCode 错误码 errorMsg 错误描述
     */
    @Override
    public boolean onErrorAppUpdate(String appName, int errorCode, String errorMsg) {
        TaoLog.d(TAG, "onErrorAppUpdate appName:【 " + appName + "】" + "code：【" + errorCode + "】" + "errorMsg：【" + errorMsg + "】");
        // Like onCancelUpdateApp, this answers false for every package and error code.
        return false;
    }

    /**
     * 离线包全部更新成功
     */
    @Override
    public void onSucceedAllappUpdate() {
        TaoLog.d(TAG, "onSucceedAllappUpdate");

    }
}
