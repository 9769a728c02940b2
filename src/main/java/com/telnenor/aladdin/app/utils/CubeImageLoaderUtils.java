package com.telnenor.aladdin.app.utils;

import com.telnenor.aladdin.app.AladdinApplication;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

/**
 * Cube image loaders for the screens. Each call gives a new loader over the caches that
 * MGBImageLoaderFactory.create set up.
 */
public class CubeImageLoaderUtils {

    public static ImageLoader getImageLoader() {
        return ImageLoaderFactory.create(AladdinApplication.getInstance());
    }

    /**
     * A handler that shows resId while an image loads and when it fails to load.
     */
    public static DefaultImageLoadHandler getDefaultImageLoadHandler(int resId) {
        DefaultImageLoadHandler handler = new DefaultImageLoadHandler(AladdinApplication.getInstance());
        handler.setLoadingResources(resId);
        handler.setErrorResources(resId);
        return handler;
    }
}
