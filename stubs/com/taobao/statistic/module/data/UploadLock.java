/*
 * Stand-in for the analytics SDK's UploadLock (com.taobao.statistic.module.data): a name and the
 * time the lock was taken.
 */
package com.taobao.statistic.module.data;

public class UploadLock {

    private final String name;
    private final long timestamp;

    public UploadLock(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
