/*
 * Stand-in for the usertrack SDK's build-info contract (com.taobao.statistic.IBuild).
 */
package com.taobao.statistic;

public interface IBuild {

    String getBuildInfo();

    String getBuildNumber();

    String getBuildVersion();
}
