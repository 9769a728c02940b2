/*
 * Serializable record of a cached object and its store time; zero skips expiry.
 */
package com.telnenor.aladdin.app.cache;

import java.io.Serializable;

public class CacheInfo implements Serializable{
    public long storeTime = 0;
    public Object obj;
}
