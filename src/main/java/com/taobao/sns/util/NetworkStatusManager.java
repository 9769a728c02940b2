package com.taobao.sns.util;

import android.content.Context;

/**
 * The network state: cube's NetworkStatusManager (checkIsWifi, getInstance, getNetworkType,
 * getNetworkTypeName), set up by Cube.onCreate.
 */
public class NetworkStatusManager extends in.srain.cube.util.NetworkStatusManager {

    private NetworkStatusManager(Context context) {
        super(context);
    }
}
