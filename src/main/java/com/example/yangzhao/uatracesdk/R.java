package com.example.yangzhao.uatracesdk;

public final class R {
    public static final class string {
        public static final int action_settings=0x7f080028;
        public static final int app_name=0x7f08005b;
    }
}
