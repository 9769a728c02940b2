/*
 * Opens MultiNBCache under the name apicache and reads back what it writes: one plain entry stored
 * under a URL key, and a catalog for key logo written at indexes 3 and 7.
 */
package com.taobao.nbcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiNBCacheTest {

    @Test
    public void writtenDataAndCatalogsReadBack() {
        // External storage is reported as mounted before init is called with the app's Context.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(MultiNBCache.init("apicache", RuntimeEnvironment.getApplication()));

        byte[] page = "{\"total\":3}".getBytes();
        assertTrue(MultiNBCache.write("pages", "http://gw.local/api?page=1", page, true, -1));
        assertArrayEquals(page, MultiNBCache.read("pages", "http://gw.local/api?page=1"));

        assertTrue(MultiNBCache.writeCatalog("img", "logo", 3, page, true, -1));
        assertTrue(MultiNBCache.writeCatalog("img", "logo", 7, page, true, -1));
        // The catalog is written under img but read through imgIndex, which lists the indexes
        // written, in the order 3 and 7.
        assertArrayEquals(new int[] { 3, 7 }, MultiNBCache.getCatalog("imgIndex", "logo"));
    }
}
