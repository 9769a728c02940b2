/*
 * Decodes encoded images into Bitmaps in two ways: through BitmapFactory with adjusted options, or
 * through a native WebP library that writes pixels straight into a bitmap. The native library is
 * loaded in the static initializer, which sets the WebP flags. Ashmem (purgeable) output is tried
 * while isSupportAshmem holds; it needs NdkCore to pin the bitmap, and a failed pin makes the code
 * fall back to an ordinary bitmap. Successful fallbacks are counted in shared static state, and
 * after ten of them ashmem is turned off for every later decode in the process.
 */
package com.taobao.phenix.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.taobao.phenix.common.NdkCore;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.entity.EncodedImage;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

public class BitmapDecodeHelper {
    public static final int SO_WEBP_LIBRARY_VERSION = 6;
    /**
     * True when the native library passes its self-test or the API level is above 17.
     */
    private static boolean sIsSupportWebp = false;
    private static boolean sIsSoLoadSuccess = false;
    /**
     * Starts true and is cleared for good by decode once sRetrySuccessCount reaches 10.
     */
    private static boolean sEnabledAshmemSupport = true;
    /**
     * Counts decodes that failed with ashmem but then succeeded without it.
     */
    private static int sRetrySuccessCount = 0;
    /**
     * Cached reflective handle to Bitmap's private mBuffer, resolved lazily by
     * ensureBitmapBufferField.
     */
    private static Field sBitmapBufferField;

    static {
        try {
            // If the library is missing, UnsatisfiedLinkError is caught, so the class still
            // initializes with the load marked as failed.
            System.loadLibrary(getInstallSoName());
            onInstallWebPSoEnd(true);
        } catch (UnsatisfiedLinkError e) {
            onInstallWebPSoEnd(false);
        }
    }

    public static String getInstallSoName() {
        return "armeabi-v7a".equals(NdkCore.getCpuType()) ? "" : "";
    }

    /**
     * On success both flags take the native self-test result; on failure sIsSoLoadSuccess keeps
     * its earlier value. Above API 17, WebP support is set to true whatever the library result.
     */
    public static void onInstallWebPSoEnd(boolean isSuccess) {
        if (isSuccess) {
            sIsSoLoadSuccess = sIsSupportWebp = nativeTestLibraryLoaded();
        }
        if(Build.VERSION.SDK_INT > 17) {
            sIsSupportWebp = true;
        }
        UnitedLog.d("Decoder",
                "CPU(%s) load phxwebp.so, result=%b, support webp=%b",
                NdkCore.getCpuType(), sIsSoLoadSuccess, sIsSupportWebp);
    }

    public static boolean isSoLoadSuccess() {
        return sIsSoLoadSuccess;
    }

    public static boolean isSupportWebp() {
        return sIsSupportWebp;
    }

    public static boolean isWebpFormat(byte[] buffer) {
        // A null buffer is passed with length 0 rather than being dereferenced here.
        return ImageFormatChecker.isWebpHeader(buffer, buffer == null ? 0 : buffer.length);
    }

    /**
     * Returns false and leaves the cache null when the field does not exist, so the next call
     * tries the lookup again.
     */
    private static boolean ensureBitmapBufferField() {
        boolean ready = true;
        if (sBitmapBufferField == null) {
            try {
                sBitmapBufferField = Bitmap.class.getDeclaredField("mBuffer");
                // Needed because mBuffer is private; without it the later get would throw
                // IllegalAccessException.
                sBitmapBufferField.setAccessible(true);
            } catch (NoSuchFieldException ne) {
                ne.printStackTrace();
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Returns null when the field is missing, when the reflective read throws, or when the bitmap
     * holds no Java array.
     */
    public static byte[] getBitmapBuffer(Bitmap bmp) {
        try {
            if (ensureBitmapBufferField()) {
                return (byte[]) sBitmapBufferField.get(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the WebP size and alpha flag, checks the size, then decodes into a pinned ashmem
     * address or into a byte array. If neither is available, it decodes into a scratch array and
     * copies that into the bitmap. Input under 20 bytes returns null without an exception.
     */
    public static Bitmap decodeWebP(byte[] data, int initLength, boolean purgeable) throws Exception {
        Bitmap bitmap = null;
        if (data != null && data.length >= 20) {
            // One-element arrays act as out-parameters that the native call fills.
            int[] width = {0};
            int[] height = {0};
            int[] hasAlpha = {0};
            nativeGetWebPFeatures(data, initLength, width, height, hasAlpha);
            if (!isValidWebPSize(width[0], height[0])) {
                throw new WebPFormatException();
            }

            FillingBitmap fillingBitmap = createFillingBitmap(width[0], height[0], hasAlpha[0] == 1, purgeable);
            // invalidOutput means there is no pinned address and no reflective buffer. The scratch
            // buffer uses 4 bytes per ARGB_8888 pixel, so 100x50 needs 20000 bytes, and
            // isValidWebPSize keeps that product within int range.
            if (fillingBitmap.invalidOutput) {
                fillingBitmap.backBuffer = new byte[width[0] * height[0] * 4];
            }

            // Read from fillingBitmap, not the argument, because createFillingBitmap resets
            // purgeable to false when it falls back to an ordinary bitmap.
            if (fillingBitmap.purgeable) {
                nativeDecodeARGBWebPWithOutputAddr(data, initLength, width, height, fillingBitmap.pixelsAddr);
            } else {
                nativeDecodeARGBWebP(data, initLength, width, height, fillingBitmap.backBuffer);
            }
            if (fillingBitmap.invalidOutput) {
                fillingBitmap.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(fillingBitmap.backBuffer));
            }
            bitmap = fillingBitmap.bitmap;
        }
        return bitmap;
    }

    /**
     * Same flow as the byte-array overload, but the encoded data is read from a native address; a
     * zero address or fewer than 20 bytes returns null.
     */
    public static Bitmap decodeWebP(long data, int initLength, boolean purgeable) throws Exception {
        Bitmap bitmap = null;
        if (data != 0L && initLength >= 20) {
            int[] width = {0};
            int[] height = {0};
            int[] hasAlpha = {0};
            nativeGetWebPFeaturesWithInputAddr(data, initLength, width, height, hasAlpha);
            if (!isValidWebPSize(width[0], height[0])) {
                throw new WebPFormatException();
            }

            FillingBitmap fillingBitmap = createFillingBitmap(width[0], height[0], hasAlpha[0] == 1, purgeable);
            if (fillingBitmap.invalidOutput) {
                fillingBitmap.backBuffer = new byte[width[0] * height[0] * 4];
            }

            if (fillingBitmap.purgeable) {
                nativeDecodeARGBWebPWithInAndOutAddr(data, initLength, width, height, fillingBitmap.pixelsAddr);
            } else {
                nativeDecodeARGBWebPWithInputAddr(data, initLength, width, height, fillingBitmap.backBuffer);
            }
            if (fillingBitmap.invalidOutput) {
                fillingBitmap.bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(fillingBitmap.backBuffer));
            }
            bitmap = fillingBitmap.bitmap;
        }
        return bitmap;
    }

    private static boolean isValidWebPSize(int width, int height) {
        // The long cast avoids int overflow. For example, 30000x20000x4 = 2.4e9 exceeds
        // Integer.MAX_VALUE and is rejected.
        return width > 0 && height > 0 && (long) width * height * 4 <= Integer.MAX_VALUE;
    }

    /**
     * Returns 0 for a null bitmap or when pinning throws; createFillingBitmap reads 0 as having no
     * usable address.
     */
    private static long getBitmapPixelsAddr(Bitmap bitmap) {
        long[] output = new long[]{0L};
        if (bitmap != null) {
            try {
                NdkCore.nativePinBitmapWithAddr(bitmap, output);
            } catch (Throwable ex) {
                UnitedLog.e("Decoder",
                        "native pin bitmap error when getBitmapPixelsAddr, throwable=%s", ex);
            }
        }
        return output[0];
    }

    private static FillingBitmap resetFillingBitmap(FillingBitmap fillingBitmap, boolean internalAlpha) {
        if (fillingBitmap != null) {
            fillingBitmap.bitmap.setHasAlpha(internalAlpha);
            // True only when neither pixel sink exists, which tells the decoder to use a scratch
            // buffer and then copy.
            fillingBitmap.invalidOutput = (fillingBitmap.pixelsAddr == 0L && fillingBitmap.backBuffer == null);
        }
        return fillingBitmap;
    }

    /**
     * When purgeable, tries an ashmem bitmap and pins it. If there is no pinned address, it builds
     * an ordinary bitmap and tries to reach its Java pixel array.
     */
    private static FillingBitmap createFillingBitmap(int w, int h, boolean internalAlpha, boolean purgeable) {
        FillingBitmap fillingBitmap = new FillingBitmap();
        if (purgeable) {
            fillingBitmap.bitmap = AshmemBitmapFactory.instance().newBitmap(w, h, getBitmapConfig(internalAlpha));
            fillingBitmap.purgeable = true;
            fillingBitmap.pixelsAddr = getBitmapPixelsAddr(fillingBitmap.bitmap);
        }
        // pixelsAddr starts at 0, so this also holds when purgeable is false, and that path always
        // reaches the ordinary allocation below.
        if (0L == fillingBitmap.pixelsAddr) {
            fillingBitmap.bitmap = null;
        }
        if (fillingBitmap.bitmap == null) {
            fillingBitmap.bitmap = Bitmap.createBitmap(w, h, getBitmapConfig(internalAlpha));
            fillingBitmap.purgeable = false;
            fillingBitmap.backBuffer = getBitmapBuffer(fillingBitmap.bitmap);
        }
        return resetFillingBitmap(fillingBitmap, internalAlpha);
    }


    /**
     * Changes the caller's options object. The purgeable flags are set only for a full decode, so
     * a bounds-only pass leaves them as they were.
     */
    public static void updateBitmapOptions(BitmapFactory.Options options, boolean internalAlpha, boolean purgeable) {
        options.inMutable = true;
        options.inPreferredConfig = getBitmapConfig(internalAlpha);
        if (!options.inJustDecodeBounds) {
            options.inPurgeable = purgeable;
            options.inInputShareable = purgeable;
        }
    }

    private static Bitmap.Config getBitmapConfig(boolean internalAlpha) {
        // Both branches give ARGB_8888, the 4-bytes-per-pixel layout that the scratch buffer size
        // in decodeWebP relies on.
        return internalAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_8888;
    }

    public static boolean needWebPSoDecode(EncodedImage encodedImage) {
        // True only for WebP with alpha at API 17 or lower, the same level below which
        // onInstallWebPSoEnd does not force WebP support on.
        return (encodedImage != null) && encodedImage.isWebpWithAlpha() && Build.VERSION.SDK_INT <= 17;
    }

    public static boolean isSupportAshmem() {
        // True only while the retry limit has not disabled ashmem, NdkCore's native code is
        // loaded, and the API level is below 21.
        return sEnabledAshmemSupport && NdkCore.isLoadedSuccess() && (Build.VERSION.SDK_INT < 21);
    }

    /**
     * Returns null for a null or unavailable image; otherwise decodes natively, using ashmem
     * whenever isSupportAshmem currently allows it.
     */
    public static Bitmap decodeWebP(EncodedImage encodedImage) throws Exception {
        Bitmap bitmap = null;
        if (encodedImage != null && encodedImage.isAvailable()) {
            bitmap = decodeWebP(encodedImage.getData(), encodedImage.getLength(), isSupportAshmem());
            UnitedLog.dp("Decoder", encodedImage.path,
                    "decode so-webp with byte array, result=%b, length=%d",
                    bitmap != null, encodedImage.getLength());
        }
        return bitmap;
    }

    /**
     * A null options argument is replaced with defaults. The first attempt follows
     * isSupportAshmem; a failed full decode is retried once without ashmem, reusing the same
     * options.
     */
    public static Bitmap decode(EncodedImage encodedImage, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (encodedImage != null && encodedImage.isAvailable()) {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            bitmap = decode(encodedImage, options, isSupportAshmem());
            // Bounds-only decodes return null from BitmapFactory even when they succeed, so they
            // never trigger the retry.
            if (bitmap == null
                    && !options.inJustDecodeBounds
                    && isSupportAshmem()) {
                // try another way
                bitmap = decode(encodedImage, options, false);
                UnitedLog.dp("Decoder", encodedImage.path,
                        "decode ashmem bitmap failed, try dalvik bitmap, result=%B",
                        bitmap != null);
                if (bitmap != null) {
                    sRetrySuccessCount++;
                }
                // For example, the tenth successful retry makes the count 10, and from then on
                // isSupportAshmem returns false, so every decode goes straight to non-purgeable
                // bitmaps.
                if (sRetrySuccessCount >= 10) {
                    sEnabledAshmemSupport = false;
                    UnitedLog.ep("Decoder", encodedImage.path,
                            "ashmem bitmap failed more than 10 times, downgrade to dalvik bitmap always");
                }
            }
        }
        return bitmap;
    }

    /**
     * Decodes the data range given by offset and length. With purgeable set, the result must also
     * be pinned by NdkCore; if pinning throws, null is returned, and that sends the public decode
     * into its fallback.
     */
    private static Bitmap decode(EncodedImage encodedImage, BitmapFactory.Options options, boolean purgeable) {
        updateBitmapOptions(options, encodedImage.isWebpWithAlpha(), purgeable);
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedImage.getData(), encodedImage.getOffset(), encodedImage.getLength(), options);
        UnitedLog.dp("Decoder", encodedImage.path,
                "decode image with byte array, result=%b, justDecodeBounds=%b, purgeable=%b, extend=%s, length=%d",
                bitmap != null, options.inJustDecodeBounds, options.inPurgeable, encodedImage.extend, encodedImage.getLength());
        if (bitmap != null && purgeable) {
            try {
                NdkCore.nativePinBitmap(bitmap);
                UnitedLog.dp("Decoder", encodedImage.path, "NdkCore nativePinBitmap success");
            } catch (Throwable thr) {
                bitmap = null;
                UnitedLog.ep("Decoder", encodedImage.path, "NdkCore nativePinBitmap error=%s", thr);
            }
        }
        return bitmap;
    }

    /**
     * Native WebP entry points. WithInputAddr variants read encoded data from a native address,
     * and WithOutputAddr variants write pixels to a pinned bitmap address instead of a byte array.
     */
    private static native int nativeGetWebPFeatures(byte[] data, long size, int[] width, int[] height, int[] hasAlpha) throws Exception;

    private static native int nativeGetWebPFeaturesWithInputAddr(long dataAddr, long size, int[] width, int[] height, int[] hasAlpha) throws Exception;

    private static native int nativeDecodeARGBWebP(byte[] data, long size, int[] width, int[] height, byte[] bitmap) throws Exception;

    private static native int nativeDecodeARGBWebPWithOutputAddr(byte[] data, long size, int[] width, int[] height, long bitmap) throws Exception;

    private static native int nativeDecodeARGBWebPWithInputAddr(long dataAddr, long size, int[] width, int[] height, byte[] bitmap) throws Exception;

    private static native int nativeDecodeARGBWebPWithInAndOutAddr(long dataAddr, long size, int[] width, int[] height, long bitmap) throws Exception;

    private static native int nativeDecodeRGBWebP(byte[] data, long size, int[] width, int[] height, byte[] bitmap) throws Exception;

    private static native int nativeDecodeRGBWebPWithOutputAddr(byte[] data, long size, int[] width, int[] height, long bitmap) throws Exception;

    private static native int nativeDecodeRGBWebPWithInputAddr(long dataAddr, long size, int[] width, int[] height, byte[] bitmap) throws Exception;

    private static native int nativeDecodeRGBWebPWithInAndOutAddr(long dataAddr, long size, int[] width, int[] height, long bitmap) throws Exception;

    public native static int nativeGetWebPDecoderVersion();

    /**
     * Called by onInstallWebPSoEnd after a successful load to confirm that the library is usable.
     */
    public native static boolean nativeTestLibraryLoaded();

    /**
     * Carries the target bitmap and its pixel sink. pixelsAddr is nonzero only for a pinned ashmem
     * bitmap; otherwise backBuffer holds the bitmap's own array or a scratch buffer that is copied
     * in after decoding.
     */
    public static class FillingBitmap {
        public Bitmap bitmap;
        public long pixelsAddr;
        public byte[] backBuffer;
        public boolean purgeable;
        public boolean invalidOutput;
    }
}
