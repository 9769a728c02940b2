/*
 * Application entry class; onCreate defers wholly to ISBaseApplication.
 */
package com.taobao.sns;

public class ISApplication extends ISBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
