/*
 * Result of a disk cache read: the stored object and whether it exceeded the requested age.
 */
package com.telnenor.aladdin.app.cache;

public class CacheResultInfo {
    public boolean isExpired = false;
    public Object obj;
}
