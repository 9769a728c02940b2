/*
 * Stand-in for the image library's entry point (com.taobao.phenix.intf.Phenix). Image loading is not rebuilt
 * (the apps show images through Fresco and the cube image loader): the stand-in keeps the set-up it is given,
 * the context, the disk cache supplier with each priority's size limit, and the network loader. No bytes pool is
 * set up, so the disk caches read into plain arrays.
 */
package com.taobao.phenix.intf;

import android.content.Context;

import com.taobao.phenix.bytes.BytesPool;
import com.taobao.phenix.cache.disk.DiskCache;
import com.taobao.phenix.cache.disk.DiskCacheSupplier;
import com.taobao.phenix.loader.network.HttpLoader;

public class Phenix {

    private static final Phenix INSTANCE = new Phenix();

    private Context context;
    private final DiskCacheBuilder diskCacheBuilder = new DiskCacheBuilder();
    private final HttpLoaderBuilder httpLoaderBuilder = new HttpLoaderBuilder();
    private final BytesPoolBuilder bytesPoolBuilder = new BytesPoolBuilder();

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        this.context = context;
        return this;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return diskCacheBuilder;
    }

    public HttpLoaderBuilder httpLoaderBuilder() {
        return httpLoaderBuilder;
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return bytesPoolBuilder;
    }

    public static class DiskCacheBuilder {

        private DiskCacheSupplier supplier;

        public DiskCacheBuilder with(DiskCacheSupplier supplier) {
            this.supplier = supplier;
            return this;
        }

        /** Sets the size limit of the cache the supplier gives for the priority, when it gives one. */
        public DiskCacheBuilder maxSize(int evictPriority, int bytes) {
            DiskCache cache = supplier == null ? null : supplier.get(evictPriority);
            if (cache != null) {
                cache.maxSize(bytes);
            }
            return this;
        }
    }

    public static class HttpLoaderBuilder {

        private HttpLoader loader;

        public HttpLoaderBuilder with(HttpLoader loader) {
            this.loader = loader;
            return this;
        }
    }

    public static class BytesPoolBuilder {

        /** The pool of byte arrays; none is set up. */
        public BytesPool build() {
            return null;
        }
    }
}
