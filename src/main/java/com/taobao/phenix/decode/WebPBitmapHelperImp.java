/*
 * Decodes a byte array into a Bitmap for the image pool, choosing between the platform decoder and
 * a native WebP decoder. Bytes2Bimap wraps the data in an EncodedImage and asks BitmapDecodeHelper
 * whether the native path is required. If the system decode of a WebP returns null, it falls back
 * to the native decoder. Any Throwable is logged and the method returns null.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;

import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.entity.EncodedData;
import com.taobao.phenix.entity.EncodedImage;
import com.taobao.phenix.request.ImageUriInfo;
import com.taobao.tao.imagepool.utility.IBitmapHelper;

public class WebPBitmapHelperImp  implements IBitmapHelper {
    @Override
    public boolean isSupport(byte[] data, String imageUrl) {
        // Accepts every input, whatever its bytes or URL.
        return true;
    }

    @Override
    public Bitmap Bytes2Bimap(byte[] data, String imageUrl) {
        Bitmap decodeBitmap = null;
        // Null data, or an array shorter than 21 bytes, skips decoding entirely and returns null.
        if (data != null && data.length >= 21) {
            ImageUriInfo mPhenixOptions = new ImageUriInfo(imageUrl, null);
            EncodedImage image = new EncodedImage(imageUrl, new EncodedData(data, 0, data.length), 1, false, mPhenixOptions.getImageExtend());
            boolean needSoLib = BitmapDecodeHelper.needWebPSoDecode(image);

            try {
                // When native decoding is required but the library did not load, the final else
                // branch only logs, so the result stays null.
                if (needSoLib && BitmapDecodeHelper.isSoLoadSuccess()) {
                    decodeBitmap = BitmapDecodeHelper.decodeWebP(image);
                } else if (!needSoLib) {
                    decodeBitmap = BitmapDecodeHelper.decode(image, null);
                    // Retries with the native decoder only when all three hold: system decode gave
                    // null, the library is loaded, and the detected format is WEBP.
                    if (decodeBitmap == null && BitmapDecodeHelper.isSoLoadSuccess() && ImageFormatChecker.ImageType.WEBP == image.getCompressFormat()) {
                        UnitedLog.wp("Decoder", new Object[]{imageUrl, " image-pool sys-decode webp failed, using so-decode"});
                        decodeBitmap = BitmapDecodeHelper.decodeWebP(image);
                    }
                } else {
                    UnitedLog.ep("Decoder", new Object[]{imageUrl, "image-pool decode requiring webp so but so install failed"});
                }
            } catch (Throwable thr) {
                UnitedLog.ep("Decoder", new Object[]{imageUrl, "image-pool decode error=%s", thr});
            }
        }

        return decodeBitmap;
    }
}
