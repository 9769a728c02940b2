/*
 * Stand-in for the analytics SDK's control types (com.taobao.statistic.CT).
 */
package com.taobao.statistic;

public enum CT {
    Button
}
