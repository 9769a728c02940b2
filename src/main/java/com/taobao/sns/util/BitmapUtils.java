package com.taobao.sns.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * A copy of the bitmap scaled to the width, keeping its aspect ratio.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width) {
        int height = Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, Math.max(height, 1), true);
        // At the same size the platform hands back the bitmap itself, which the caller recycles.
        return scaled == bitmap ? bitmap.copy(bitmap.getConfig(), false) : scaled;
    }

    /**
     * Decodes the image file, sampled down by a power of two as long as it stays at least the
     * requested size; null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
