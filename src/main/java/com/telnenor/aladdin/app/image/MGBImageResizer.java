/*
 * Gives the image loader a decode sample size and a download URL, both taken from the task's
 * requested size. ImageUtil rewrites the URL for that size, and the sample size is the largest
 * power of two that keeps both decoded dimensions above the request.
 */
package com.telnenor.aladdin.app.image;


import in.srain.cube.image.ImageTask;
import in.srain.cube.image.iface.ImageReSizer;

public class MGBImageResizer implements ImageReSizer {

    /**
     * Example: a 1000x1000 image requested at 100x100 has halves of 500. The size doubles to 8,
     * then stops since 500/8 = 62, so it decodes at 125x125. Requests with a dimension of zero or
     * less, or of MAX_VALUE, return 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {

        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0 || reqHeight == Integer.MAX_VALUE || reqWidth == Integer.MAX_VALUE) {
            return inSampleSize;
        }

        if (width > reqWidth || height > reqHeight) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Keep doubling inSampleSize while both halved dimensions stay above the requested size
            while (halfWidth / inSampleSize > reqWidth && halfHeight / inSampleSize > reqHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public int getInSampleSize(ImageTask imageTask) {

        return calculateInSampleSize(imageTask.getBitmapOriginSize().x, imageTask.getBitmapOriginSize().y, imageTask.getRequestSize().x,
                imageTask.getRequestSize().y);
    }

    @Override
    public String getRemoteUrl(ImageTask imageTask) {

        return ImageUtil.rewriteCDNUrl(imageTask.getOriginUrl(), imageTask.getRequestSize().x, imageTask.getRequestSize().y, false);
    }

}
