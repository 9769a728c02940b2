/*
 * Lazily created singleton that keeps an application context and caches a device security token
 * from DeviceSecuritySDK. getSecurityToken returns the cached token and asks the SDK again only
 * when a_2.a returns true for the cached value. startUmidTaskSync starts the SDK's asynchronous
 * init, polls a volatile flag that the callback sets for up to three seconds, and then reads the
 * token again. Both methods need getInstance to run first, because that is where the context is
 * stored, and umidToken and initFinished are static and shared by every call.
 */
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;

import com.alipay.a.a.a.a.a_2;
import com.alipay.a.a.a.a.b;
import com.alipay.a.a.a.a.d;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;


public class UmidSdkWrapper {

    static String umidToken = "";
    static volatile boolean initFinished = false;

    private static Context appContext = null;

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile UmidSdkWrapper instance = null;

    private UmidSdkWrapper() {
    }

    public static UmidSdkWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (UmidSdkWrapper.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    appContext = context;
                    instance = new UmidSdkWrapper();

                }
            }
        }
        return instance;
    }

    /**
     * 
     * @return 获取umidtoken
     */
    public String getSecurityToken() {
        if (a_2.a(umidToken)) {
            try {
                // If the SDK call throws, the error is swallowed and the old cached value is
                // returned.
                umidToken = DeviceSecuritySDK.getInstance(appContext).getSecurityToken();
            } catch (Throwable e) {
            }
        }

        return umidToken;
    }

    /**
     * 
     * @return 启动umidtask，返回umidtoken
     */
    public String startUmidTaskSync(int initMode) {
        try {
            initFinished = false;
            int mode = initMode;
            // A mode of 3 is passed to the SDK as 1; every other value passes through unchanged.
            if (mode == 3)
                mode = 1;
            DeviceSecuritySDK.getInstance(appContext).initAsync("", mode, null,
                    new IInitResultListener() {

                        @Override
                        public void onInitFinished(String resultToken, int resultCode) {
                            initFinished = true;
                            new StringBuilder("Umid returned ").append(resultToken)
                                    .append(", resultCode = ").append(resultCode);
                            b.a();
                            if (!a_2.a(resultToken)) {
                                umidToken = resultToken;
                            }
                        }
                    });

            // 等待三秒，如果返回结果则不等待
            long waitTime = 3 * 1000;

            // Sleeps in 10 ms steps, so there are at most 300 rounds (3000 / 10), and the loop
            // leaves early once the callback sets initFinished.
            while (!initFinished && waitTime > 0) {
                Thread.sleep(10);
                waitTime -= 10;
            }
            // The token is read again even after a timeout, so the method returns whatever the SDK
            // holds by then.
            String token = DeviceSecuritySDK.getInstance(appContext).getSecurityToken();
            if (!a_2.a(token)) {
                umidToken = token;
            }

        } catch (Throwable t) {
            // Any Throwable ends here, including an InterruptedException from sleep, and the
            // method then returns the last cached umidToken.
            b.a();
            d.b(t);
            b.a();
        }

        return umidToken;
    }

}
