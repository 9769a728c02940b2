/*
 * Stand-in for the image library's cached bitmap drawable (com.taobao.phenix.cache.memory.ChainBitmapDrawable): a
 * BitmapDrawable made for a named image.
 */
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ChainBitmapDrawable extends BitmapDrawable {

    public ChainBitmapDrawable(String name, Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
