/*
 * Records which deployment environment the app runs in, set from a config string, and answers
 * environment checks from that static state.
 */
package com.taobao.sns.util;

import android.text.TextUtils;

public class Env {

    private static String sEnvTag = null;
    private static int sEnv = 0;
    private static final int ENV_UNKNOWN = 0;
    private static final int ENV_PROD = 1;
    private static final int ENV_PRE = 2;
    private static final int ENV_DAILY = 3;
    private static final int ENV_MONKEY = 4;

    public static boolean isProd() {
        return sEnv == ENV_PROD;
    }

    public static boolean isPre() {
        return sEnv == ENV_PRE;
    }

    public static String getEnvTag() {
        return sEnvTag;
    }

    public static boolean isDaily() {
        return sEnv == ENV_DAILY;
    }

    public static boolean isMoney() {
        return sEnv == ENV_MONKEY;
    }

    /**
     * Recognizes only "prod", "pre", "daily" or "monkey"; any other value leaves sEnv as it was.
     */
    public static void setEnv(String env) {
        if (!TextUtils.isEmpty(env)) {
            if (env.equals("prod")) {
                sEnv = ENV_PROD;
            } else if (env.equals("pre")) {
                sEnv = ENV_PRE;
            } else if (env.equals("daily")) {
                sEnv = ENV_DAILY;
            } else if ("monkey".equals(env)) {
                sEnv = ENV_MONKEY;
            }
        }

        // The check reads sEnv rather than env, so it throws only while no earlier call has set a
        // known environment. After one has, sEnvTag takes whatever string was passed.
        if(sEnv == ENV_UNKNOWN){
            throw new IllegalArgumentException("env should be [prod / pre / daily / monkey], please check the value in is_config.xml");
        }else{
            sEnvTag = env;
        }

    }

}
