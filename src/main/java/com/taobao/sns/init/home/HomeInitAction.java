/*
 * Installs the home screen's foreground listener on ISBaseActivity, then reflectively calls a
 * static no-argument init on a class looked up by name.
 */
package com.taobao.sns.init.home;

import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.app.home.HomeForegroundListener;

import java.lang.reflect.Method;

public class HomeInitAction {
    public static void init() {
        //首页是个特例，需要自定义
        ISBaseActivity.sForegroundListener = new HomeForegroundListener();

        // Any reflection failure, including a missing class or method, is printed and swallowed so
        // startup continues.
        try {
            Class<?> clz = Class.forName("com.taobao.etao.app.init.HomeAppInit");
            Method method = clz.getDeclaredMethod("init");
            // The receiver passed to invoke is ignored because the method is static.
            method.invoke(clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
