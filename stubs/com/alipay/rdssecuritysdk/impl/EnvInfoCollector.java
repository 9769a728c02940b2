/*
 * Stand-in for the pay SDK's device-environment collector (com.alipay.rdssecuritysdk.impl.EnvInfoCollector): an
 * emulator is a device whose kernel says qemu or whose build is a generic one.
 */
package com.alipay.rdssecuritysdk.impl;

import android.content.Context;
import android.os.Build;

import com.ali.user.mobile.util.DeviceProperties;

public class EnvInfoCollector {

    public static boolean isEmulator(Context context) {
        return "1".equals(DeviceProperties.getProperties("ro.kernel.qemu")) || String.valueOf(Build.FINGERPRINT).startsWith("generic");
    }
}
