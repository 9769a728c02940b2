/*
 * Rewrites image URLs on matching CDN hosts so that the requested size, JPEG quality and WebP form
 * suit the screen and the current network. It also offers MD5 hashing, a rounded crop and
 * resolution checks. rewriteCDNUrl strips any old tail, fills a CDNSuffixParams from the display
 * size and network state, and asks getImageUrlCDNSuffix for a suffix. That method snaps sizes to
 * fixed tables through findBestCDNSize and binarySearch, and memoises each suffix in a static map.
 */
package com.telnenor.aladdin.app.framework.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;

import anetwork.channel.monitor.Monitor;
import anetwork.channel.monitor.speed.NetworkSpeed;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.localconfig.ImageConfig;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.NetWorkUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片工具类
 * 
 */
public class ImageUtil {
    /**
     * Anchored at the start with an optional scheme and any number of subdomain labels, so find()
     * only succeeds when the host is one of the listed domains.
     */
    private static final Pattern CDN_HOST_PATTERN = Pattern
            .compile("^((http|https|Http|Https):\\/\\/)?([a-zA-Z0-9\\-]{0,64}\\.)*(tbcdn\\.cn|taobaocdn\\.com|alicdn\\.com|wimg\\.taobao\\.com)");

    /**
     * Matches an old tail such as _200x200q75.jpg, _sum.jpg or _q90.jpg at the end; every part is
     * optional, so a bare _.jpg also matches.
     */
    private static final Pattern CDN_TAIL_PATTERN = Pattern
            .compile("_(([0-9]{1,10}x[0-9]{1,10}(?:xz|xc)?)|sum|m|b)?((Q|q)[0-9]{1,2})?\\.jpg$");

    private static final Pattern CDN_TAIL_WEBP_PATTERN = Pattern.compile("_\\.webp$");

    private static final String[] EXCLUDE_CDN_KEYWORDS = new String[] {
            "avatar",
            ".gif"
    };

    private static final String HQ_EXT = "q75.jpg";
    private static final String LQ_EXT = "q50.jpg";

    private static final String EXTRA_LQ_EXT = "q30.jpg";
    private static final String EHQ_EXT = "q90.jpg";

    private static final String WEBP_EXT = "_.webp";
    private static final String WEBP_SWITCH_KEY = "webp";
    private static final String NEW_CDN_HOST_SWITCH_KEY = "use_new_cdn_host";
    private static final String NEW_CDN_HOST = "http://getao.alicdn.com";

    /**
     * Levels chosen in rewriteCDNUrl, each mapped to one q*.jpg ending; level 4 also makes size
     * snapping round up instead of down.
     */
    private static final int IMAGE_QUALITY_EXTRA_LOW_2G = 1;
    private static final int IMAGE_QUALITY_LOW_34G = 2;
    private static final int IMAGE_QUALITY_HIGH_WIFI = 3;
    private static final int IMAGE_QUALITY_HIGH_NOT_COMPAT = 4;

    private static boolean webpDynamicSwitch = false;
    /**
     * Both tables must stay sorted ascending for binarySearch.
     */
    private static final int[] CDN_SQUARE_SIZE = {
            20, 24, 30, 40, 48, 60, 64, 70, 72, 80, 90, 100, 110, 120, 128, 130, 160, 170, 180, 210, 220, 230, 240,
            250, 270, 300, 310, 320, 350, 360, 400, 460, 480, 540, 560, 580, 600, 640, 670, 720, 760, 960
    };

    private static final int[] CDN_FIX_WIDTH_SIZE = {
            110, 150, 170, 220, 240, 290, 450, 580, 620, 790
    };

    private static HashMap<String, String> sSizeCache = new HashMap<String, String>();

    private static class CDNSuffixParams {
        public int displayWidth;
        public int displayHeight;
        public boolean useWebp;
        public boolean requestOriginSize;
        public int quality;

        /**
         * Key for sSizeCache, e.g. 300_200_3_true, or just 3_true when the original size is
         * requested, since the dimensions then do not affect the suffix.
         */
        public String cacheKey() {
            StringBuilder builder = new StringBuilder();
            if (!requestOriginSize) {
                builder.append(displayWidth).append("_").append(displayHeight).append("_");
            }
            builder.append(quality).append("_").append(useWebp);
            return builder.toString();
        }
    }

    /**
     * Gives lowercase hex MD5 of the default-charset bytes, an empty string for null or empty
     * input, and the decimal hashCode if MD5 is unavailable.
     */
    public static String MD5(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(path.getBytes());
            return bytesToHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
        }

        return String.valueOf(path.hashCode());
    }

    /**
     * On a hit this returns the key's index. On a miss the loop leaves high on the largest element
     * below key, and upperIfMiss moves it to the next larger one. For example, 300 in
     * CDN_FIX_WIDTH_SIZE gives 290, or 450 when rounding up. A key below the first element gives
     * index 0.
     */
    private static int binarySearch(int[] array, int key, boolean upperIfMiss) {
        int low = 0;
        int high = array.length - 1;
        int middle = 0;

        while (low <= high) {
            middle = (low + high) / 2;

            if (key == array[middle]) {
                return middle;
            } else if (key < array[middle]) {
                high = middle - 1;
            } else {
                low = middle + 1;
            }
        }

        if (high < 0) {
            return 0;
        } else {
            if (upperIfMiss) {
                if (key > array[high] && high + 1 <= array.length - 1) {
                    high++;
                }
            } else {
                if (key < array[high] && high - 1 >= 0) {
                    high--;
                }
            }
            return high;
        }

    }

    /**
     * Each byte is masked to 0..255 and written as two hex digits, e.g. 0x0A becomes 0a.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int offset = (0xFF & bytes[i]);
            String hex = Integer.toHexString(offset);
            if (hex.length() == 1) {
                buf.append('0');
            }
            buf.append(hex);
        }
        return buf.toString();
    }

    /**
     * Requests at or above the largest entry get that entry without searching.
     */
    private static int findBestCDNSize(int[] sizeArray, int requestSize, boolean upperIfMiss) {
        if (requestSize >= sizeArray[sizeArray.length - 1]) {
            return sizeArray[sizeArray.length - 1];
        } else {
            return sizeArray[binarySearch(sizeArray, requestSize, upperIfMiss)];
        }
    }

    public static int getBestLongImageSize() {
        return isHighResolution() ? 640 : isLowResolution() ? 310 : 460;
    }

    /**
     * Builds "_" plus an optional WxH, a quality ending and an optional _.webp. For example, width
     * 300, no height, quality 3 and WebP give _290x10000q75.jpg_.webp.
     */
    private static String getImageUrlCDNSuffix(CDNSuffixParams suffixParams) {
        String result = null;

        String key = suffixParams.cacheKey();
        if ((result = sSizeCache.get(key)) == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("_");

            if (!suffixParams.requestOriginSize) {
                int adjustWidth = 0;
                int adjustHeight = 0;
                // With no height, the width (or the screen width when the width is not positive)
                // is snapped to the fixed-width table and the height is sent as 10000.
                if (suffixParams.displayHeight <= 0) {
                    int expectSize = suffixParams.displayWidth > 0 ? suffixParams.displayWidth
                            : ScreenConfig.screenWidth;
                    adjustWidth = findBestCDNSize(CDN_FIX_WIDTH_SIZE, expectSize,
                            suffixParams.quality == IMAGE_QUALITY_HIGH_NOT_COMPAT);
                    adjustHeight = 10000;
                } else {
                    // With a height, the larger side is snapped to the square table and used for
                    // both sides, e.g. 250x180 becomes 250x250.
                    int expectSize = Math.max(suffixParams.displayWidth, suffixParams.displayHeight);
                    adjustHeight = adjustWidth = findBestCDNSize(CDN_SQUARE_SIZE, expectSize,
                            suffixParams.quality == IMAGE_QUALITY_HIGH_NOT_COMPAT);
                }

                if (adjustWidth > 0 && adjustHeight > 0) {
                    builder.append(adjustWidth).append("x").append(adjustHeight);
                }
            }

            switch (suffixParams.quality) {
                case IMAGE_QUALITY_EXTRA_LOW_2G:
                    builder.append(EXTRA_LQ_EXT);
                    break;

                case IMAGE_QUALITY_LOW_34G:
                    builder.append(LQ_EXT);
                    break;

                case IMAGE_QUALITY_HIGH_WIFI:
                    builder.append(HQ_EXT);
                    break;
                case IMAGE_QUALITY_HIGH_NOT_COMPAT:
                    builder.append(EHQ_EXT);
                    break;
            }

            if (suffixParams.useWebp) {
                builder.append(WEBP_EXT);
                AliLog.LogD("webp available:", true + "");
            }

            result = builder.toString();
            sSizeCache.put(key, result);
        }

        return result;
    }

    /**
     * Draws a rounded rectangle with a corner radius of half the width, then paints the source
     * with SRC_IN so only pixels inside that shape survive. A square input gives a circle, and the
     * grey colour only forms the mask.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static boolean isHighResolution() {
        return ScreenConfig.screenWidth >= 640;
    }

    public static boolean isLowResolution() {
        return ScreenConfig.screenWidth < 480;
    }

    /**
     * WebP is used only from API 14 on, and then whenever the device is off Wi-Fi, the switch is
     * on, or the speed is not Fast.
     */
    private static boolean needWebp() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (!NetWorkUtil.isWifi() || webpDynamicSwitch
                    || Monitor.getNetworkSpeed() != NetworkSpeed.Fast) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns null for null input. The trimmed URL comes back unchanged for a non-matching host or
     * an excluded keyword. Otherwise the old tail is replaced by a new suffix, and
     * ignoreDisplaySize drops the size part.
     */
    public static String rewriteCDNUrl(String url, int displayWidth, int displayHeight,
            boolean ignoreDisplaySize) {
        String result = null;

        if (url != null) {
            result = url.trim();
            // 如果是CDN地址
            if(CDN_HOST_PATTERN.matcher(result).find()) {
                // 排除avatar和gif
                for (String keyword : EXCLUDE_CDN_KEYWORDS) {
                    if (result.contains(keyword)) {
                        return result;
                    }
                }
    
                // A trailing _.webp is removed first so that the .jpg tail beneath it ends the
                // string and can be matched next.
                Matcher webpTailMatcher = CDN_TAIL_WEBP_PATTERN.matcher(result);
                if (webpTailMatcher.find()) {
                    result = webpTailMatcher.replaceFirst("");
                }
    
                Matcher tailMatcher = CDN_TAIL_PATTERN.matcher(result);
                // A bare _.jpg is kept and the new suffix is appended after it; any other matched
                // tail is removed.
                if (tailMatcher.find() && !"_.jpg".equals(tailMatcher.group())) {
                    result = tailMatcher.replaceFirst("");
                }
    
                CDNSuffixParams suffixParams = new CDNSuffixParams();
                suffixParams.displayWidth = displayWidth;
                suffixParams.displayHeight = displayHeight;
                suffixParams.requestOriginSize = ignoreDisplaySize;
                // Wi-Fi, or automatic switching turned off, gives level 3. Otherwise 2G gives 1,
                // network types 4 or 5 give 2, and anything else gives 1. Level 4 is never chosen
                // here.
                suffixParams.quality = NetWorkUtil.isWifi() ? IMAGE_QUALITY_HIGH_WIFI
                        : !shouldLoadCompatImageQuality() ? IMAGE_QUALITY_HIGH_WIFI
                                : NetWorkUtil.is2G() ? IMAGE_QUALITY_EXTRA_LOW_2G
                                        : (NetWorkUtil.getNetworkType() == 4
                                                || NetWorkUtil.getNetworkType() == 5) ? IMAGE_QUALITY_LOW_34G
                                                : IMAGE_QUALITY_EXTRA_LOW_2G;
                suffixParams.useWebp = needWebp();
                result += getImageUrlCDNSuffix(suffixParams);
    
                AliLog.LogD("rewriteCDNUrl.rewriteCDNUrl" , result);
            }
        }

        return result;
    }

    /**
     * 是否需要根据图片质量对图片后缀进行压缩
     */
    public static boolean shouldLoadCompatImageQuality() {
        return ImageConfig.autoSwitchPic;
    }

    /**
     * useWebp is part of the cache key, so the change shows on the next rewrite despite cached
     * suffixes.
     */
    public static void setWebpDynamicSwitch(boolean value) {
        webpDynamicSwitch = value;
    }
}
