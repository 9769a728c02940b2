/*
 * Checks the image disk caches MixedDiskCacheSupplier hands out by priority. Priority 1 gets none.
 * The others give caches that, once sized and opened, store several catalogs under one image key,
 * store a slice of a larger buffer, and remove a catalog. Each test marks external storage as
 * mounted itself before opening its cache.
 */
package sdk;

import android.app.Application;
import android.os.Environment;

import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.compat.MixedDiskCacheSupplier;
import com.taobao.phenix.entity.EncodedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The image disk caches the mixed supplier gives per eviction priority. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhenixDiskCacheTest {

    @Test
    public void blockCacheStoresEachCatalogOfAnImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MixedDiskCacheSupplier supplier = new MixedDiskCacheSupplier();
        // Priority 1 gets no cache at all.
        assertNull(supplier.get(1));

        DiskCache high = supplier.get(34);
        // The size is set before open; 2 * 1024 * 1024 is 2,097,152 bytes.
        high.maxSize(2 * 1024 * 1024);
        assertTrue(high.open(RuntimeEnvironment.getApplication()));
        byte[] small = "small-jpeg".getBytes();
        byte[] large = "large-jpeg-bytes".getBytes();
        assertTrue(high.put("http://img.local/a.jpg", 1, small, 0, small.length));
        // Catalog 1 is written from a byte array and catalog 2 from a stream, both under the same
        // URL key.
        assertTrue(high.put("http://img.local/a.jpg", 2, new ByteArrayInputStream(large)));

        assertArrayEquals(new int[]{1, 2}, high.getCatalogs("http://img.local/a.jpg"));
        EncodedData data = high.get("http://img.local/a.jpg", 2);
        // EncodedData can point into a larger array, so only the bytes from offset for length are
        // compared.
        assertEquals(new String(large), new String(Arrays.copyOfRange(data.bytes, data.offset, data.offset + data.length)));
    }

    @Test
    public void aSliceOfALargerBufferIsStoredFromItsOffset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DiskCache high = new MixedDiskCacheSupplier().get(34);
        high.maxSize(2 * 1024 * 1024);
        assertTrue(high.open(RuntimeEnvironment.getApplication()));
        byte[] buffer = "header|jpeg-body".getBytes();
        // "header|" is 7 bytes, so offset 7 with length 9 takes exactly "jpeg-body".
        assertTrue(high.put("http://img.local/c.jpg", 1, buffer, 7, 9));
        EncodedData data = high.get("http://img.local/c.jpg", 1);
        assertEquals("jpeg-body", new String(Arrays.copyOfRange(data.bytes, data.offset, data.offset + data.length)));
    }

    @Test
    public void removedCatalogIsGone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DiskCache medium = new MixedDiskCacheSupplier().get(17);
        medium.maxSize(2 * 1024 * 1024);
        assertTrue(medium.open(RuntimeEnvironment.getApplication()));
        byte[] jpeg = "jpeg".getBytes();
        assertTrue(medium.put("http://img.local/b.jpg", 1, jpeg, 0, jpeg.length));
        assertTrue(medium.remove("http://img.local/b.jpg", 1));
        // A removed catalog reads back as data of length 0, not as null.
        assertEquals(0, medium.get("http://img.local/b.jpg", 1).length);
    }
}
