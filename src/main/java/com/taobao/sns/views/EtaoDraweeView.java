package com.taobao.sns.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view over Fresco: it shows an image from any uri Fresco reads (http, file,
 * res://<package>/<id>).
 */
public class EtaoDraweeView extends SimpleDraweeView {

    public EtaoDraweeView(Context context) {
        super(context);
    }

    public EtaoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtaoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets up Fresco for the whole app; call once, before the first view is made.
     */
    public static void init(Context context) {
        Fresco.initialize(context);
    }

    /**
     * Empties Fresco's memory and disk caches.
     */
    public static void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    public void setAnyImageURI(Uri uri) {
        setImageURI(uri);
    }

    /**
     * Rounds the image's corners, clockwise from the top left, in pixels.
     */
    public void setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft));
    }

    public void setRoundedCorners(float radius) {
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
    }
}
