/*
 * Stand-in for the analytics SDK's Variables (com.taobao.statistic.core.Variables): holds the
 * delay switch the uploader sets. Nothing in this stand-in set reads it.
 */
package com.taobao.statistic.core;

public class Variables {

    private boolean delay;

    public Variables() {
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }
}
