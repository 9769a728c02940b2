package com.squareup.otto;

import com.taobao.nbcache.BuildConfign;

public class BusProvider {
    private static final Bus instance = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    } // No instances.

    public static final Bus getInstance() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return instance;
    }
}
