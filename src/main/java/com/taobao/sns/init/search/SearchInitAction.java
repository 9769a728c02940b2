/*
 * Calls a static no-argument init method on a class looked up by name at runtime, printing any
 * failure's stack trace instead of throwing.
 */
package com.taobao.sns.init.search;

import java.lang.reflect.Method;

public class SearchInitAction {

    public static void init() {
        try {
            Class clazz = Class.forName("com.taobao.etao.search.SearchPageInfo");
            Method method = clazz.getDeclaredMethod("init");
            method.invoke(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
