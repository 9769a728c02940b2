/*
 * Splits a .jpg image URL into base, size, quality and trailing parts. Cached variants of the same
 * image can then be found by base URL and ranked by size and quality. getCachedImageFromUrl parses
 * the URL with two regular expressions, getUrl joins the parts back, and compareTo orders two
 * parsed images. CacheManager uses this order to decide whether a cached variant can serve a
 * request.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CachedImage implements Serializable {

    public String oringalUrl;

    public String baseUrl;

    public String sizeParam;

    public String qParam;

    public String tairUrl;

    public static final String IMAGE_TAIR_PATTEN = "jpg|JPG|png|PNG|gif|GIF";

    public String getUrl() {
        return baseUrl + sizeParam + qParam + tairUrl;
    }

    /**
     * Returns 1 when this image needs more than another can give. The checks run in order: a
     * missing size ranks above a present one, then the larger height after "x", then a missing
     * quality, then the higher number after the quality's first character. Any exception, such as
     * a non-numeric part, leaves the result at 1.
     */
    public int compareTo(CachedImage another) {

        int result = 1;
        try {
            if (TextUtils.isEmpty(this.sizeParam)
                    && !TextUtils.isEmpty(another.sizeParam))
                return 1;
            if (!TextUtils.isEmpty(this.sizeParam)
                    && TextUtils.isEmpty(another.sizeParam))
                return -1;

            int thisImageSizeHeight = 0;
            // An empty size splits into one part, so both heights stay 0 and the comparison falls
            // through to quality.
            if (this.sizeParam.split("x").length == 2) {
                thisImageSizeHeight = Integer.parseInt(this.sizeParam
                        .split("x")[1]);
            }
            int otherImageSizeHeight = 0;
            if (another.sizeParam.split("x").length == 2) {
                otherImageSizeHeight = Integer.parseInt(another.sizeParam
                        .split("x")[1]);
            }

            if (thisImageSizeHeight > otherImageSizeHeight) {
                return 1;
            } else if (thisImageSizeHeight < otherImageSizeHeight) {
                return -1;
            }

            if (TextUtils.isEmpty(this.qParam)
                    && !TextUtils.isEmpty(another.qParam)) {
                return 1;
            }
            if (!TextUtils.isEmpty(this.qParam)
                    && TextUtils.isEmpty(another.qParam)) {
                return -1;
            }

            if (TextUtils.isEmpty(this.qParam)
                    && TextUtils.isEmpty(another.qParam)) {
                return 0;
            }

            int thisImageQulity = Integer.parseInt(this.qParam.substring(1));
            int otherImageQulity = Integer
                    .parseInt(another.qParam.substring(1));
            if (thisImageQulity > otherImageQulity) {
                result = 1;
            } else if (thisImageQulity < otherImageQulity) {
                result = -1;
            } else {
                result = 0;
            }
        } catch (Exception e) {

        }

        return result;
    }

    public static CachedImage getCachedImageFromUrl(String url) {
        CachedImage result = new CachedImage();
        String sizeParam = "";
        String qParam = "";

        Pattern sizePattern = Pattern.compile(".(jpg|JPG|png|PNG|gif|GIF)"
                + "(.*)q");
        Matcher sizematcher = sizePattern.matcher(url);
        while (sizematcher.find()) {
            sizeParam = sizematcher.group(2);
        }
        // The size text goes into this pattern as it is; for the same URL, the group between it
        // and the final ".jpg" is "q90".
        Pattern qPattern = Pattern.compile(".(jpg|JPG|png|PNG|gif|GIF)"
                + sizeParam + "(.*).jpg");
        Matcher qmatcher = qPattern.matcher(url);
        while (qmatcher.find()) {
            qParam = qmatcher.group(2);
        }
        result.sizeParam = sizeParam;
        result.qParam = qParam;
        // With an empty sizeParam, the base ends where the quality starts, or at the end of the URL.
        int baseEnd = !TextUtils.isEmpty(sizeParam) ? url.indexOf(sizeParam)
                : !TextUtils.isEmpty(qParam) ? url.indexOf(qParam) : url.length();
        String baseurl = url.substring(0, baseEnd);

        // For the example URL the tail starts after "q90", so tairUrl is ".jpg" and getUrl
        // rebuilds the full URL.
        int tairStart = !TextUtils.isEmpty(qParam) ? url.indexOf(qParam) + qParam.length()
                : baseEnd + sizeParam.length();
        String tairUrl = url
                .substring(tairStart, url.length());

        result.baseUrl = baseurl;

        result.qParam = qParam;
        result.oringalUrl = url;
        result.tairUrl = tairUrl;
        return result;
    }

    public static boolean isImageUrl(String url) {
        // Only a lowercase ".jpg" counts, although the patterns also accept other extensions.
        if (url.contains(".jpg")) {
            return true;
        }
        return false;
    }

}
