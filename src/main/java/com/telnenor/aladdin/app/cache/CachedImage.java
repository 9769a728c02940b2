/*
 * Splits an image url into a base url, a size part, a quality part and a tail, so that cached
 * copies of one image can be matched and ranked. getCachedImageFromUrl parses the url with two
 * regexes, getUrl joins the parts back together, and compareTo orders two parsed images by height
 * and then by quality. CacheManager uses these to decide whether a stored image can serve a
 * request.
 */
package com.telnenor.aladdin.app.cache;

import android.text.TextUtils;


import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CachedImage implements Serializable {
    public String oringalUrl = null;
    public String baseUrl = null;
    public String sizeParam;
    public String qParam;
    public String tairUrl;
    public static final String IMAGE_TAIR_PATTEN = "jpg|JPG|png|PNG|gif|GIF";

    /**
     * Only urls containing lowercase .jpg count as images, although the tail pattern also lists
     * png and gif.
     */
    public static boolean isImageUrl(String url) {
        return url.contains(".jpg");
    }

    /**
     * Returns 1, 0 or -1. An image with no size ranks above one that has a size. Otherwise the
     * number after x in sizeParam decides, and on a tie qParam without its first character
     * decides. Example: _400x400 with q90 against _400x400 with q70 ties at 400, then 90 > 70
     * gives 1. Any parse error yields 1.
     */
    public int compareTo(CachedImage other) {
        int result = 1;
        try {
            if (TextUtils.isEmpty(sizeParam) && !TextUtils.isEmpty(other.sizeParam)) {
                result = 1;
            } else if (!TextUtils.isEmpty(sizeParam) && TextUtils.isEmpty(other.sizeParam)) {
                result = -1;
            } else {
                String[] this_split = sizeParam.split("x");
                String[] other_split = other.sizeParam.split("x");
                int this_y = 0;
                int other_y = 0;

                if (this_split.length == 2) {
                    this_y = Integer.parseInt(this_split[1]);
                }
                if (other_split.length == 2) {
                    other_y = Integer.parseInt(other_split[1]);
                }

                if (this_y > other_y) {
                    result = 1;
                } else if (this_y < other_y) {
                    result = -1;
                } else if (TextUtils.isEmpty(qParam) && !TextUtils.isEmpty(other.qParam)) {
                    result = 1;
                } else if (!TextUtils.isEmpty(qParam) && TextUtils.isEmpty(other.qParam)) {
                    result = -1;
                } else if (TextUtils.isEmpty(qParam) && TextUtils.isEmpty(other.qParam)) {
                    result = 0;
                } else {
                    String this_q = qParam.substring(1);
                    String other_q = other.qParam.substring(1);

                    int this_q_num = Integer.parseInt(this_q);
                    int other_q_num = Integer.parseInt(other_q);

                    if (this_q_num > other_q_num) {
                        result = 1;
                    } else if (this_q_num < other_q_num) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                }
            }
        } catch (Exception e) {
            result = 1;
        }
        return result;
    }

    /**
     * For an object built by getCachedImageFromUrl where both parts were found, this joins the
     * pieces back into the original url.
     */
    public String getUrl() {
        String url = baseUrl + sizeParam + qParam + tairUrl;
        return url;
    }

    public static CachedImage getCachedImageFromUrl(String url) {
        CachedImage result = new CachedImage();

        String xp = "";
        String q = "";


        // In this regex '.' matches any character. For a.jpg_400x400q90.jpg, group 2 captures
        // _400x400, the text between the extension and the last q.
        Pattern r = Pattern.compile(".(" + IMAGE_TAIR_PATTEN + ")(.*)q"); //_400x400q90.jpg
        Matcher m = r.matcher(url);
        while (m.find()) {
            xp = m.group(2);
        }

        // For the example url this captures q90, the text between the size part and a following
        // .jpg.
        Pattern aqp = Pattern.compile(".(" + IMAGE_TAIR_PATTEN + ")" + xp + "(.*).jpg"); //_70
        Matcher aqm = aqp.matcher(url);
        while (aqm.find()) {
            q = aqm.group(2);
        }

        result.sizeParam = xp;
        result.qParam = q;

        // x is where the size part starts and y is just past the quality part. For the example,
        // base becomes a.jpg and the tail becomes .jpg.
        int x = url.indexOf(xp);
        int y = url.indexOf(q) + q.length();
        if (TextUtils.isEmpty(xp) && TextUtils.isEmpty(q)) {
            // No size or quality part: the whole url is the base.
            x = url.length();
            y = x;
        }

        String baseurl = url.substring(0, x);
        String tairUrl = url.substring(y);

        result.baseUrl = baseurl;
        result.qParam = q;
        result.oringalUrl = url;
        result.tairUrl = tairUrl;

        return result;
    }

}
