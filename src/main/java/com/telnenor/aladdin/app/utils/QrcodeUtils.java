/*
 * Renders text as a QR code bitmap with ZXing. The encoder returns a BitMatrix of the requested
 * size, whose set cells are copied as black pixels into an ARGB_8888 bitmap.
 */
package com.telnenor.aladdin.app.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrcodeUtils {

    /**
     * A black-on-white QR code of text, width by height pixels, or null when text cannot be
     * encoded.
     */
    public static Bitmap generateQRCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // Without this hint the encoder uses its default character set, ISO-8859-1, which cannot
        // hold non-Latin text.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            AliLog.LogE("QrcodeUtils", e.toString());
            return null;
        }
        // Row-major layout, so pixel (x, y) sits at y * width + x; with width 200, the pixel (3,
        // 2) is at index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width, matching the row-major layout of pixels.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
