/*
 * Loads CSS and JavaScript files packaged in the app's assets and wraps their bytes, with a MIME
 * type and utf-8 encoding, in a WebViewFileInfo for a web view. getCssOrJsFromAsserts picks the
 * type from the url's extension. The typed getters URL-encode the name and call
 * getFileFromAsserts, which reads the whole asset through the application context and returns null
 * on any error. A holder-class singleton provides access.
 */
package com.telnenor.aladdin.app.cache;

import com.telnenor.aladdin.app.AladdinApplication;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;

public class AssertsCacheManager {
    private AssertsCacheManager(){

    }

    /**
     * Holder class idiom: the instance is created when getInstance first touches this class, and
     * class loading makes that creation thread safe.
     */
    private static final class SingleHolder{
        /**
         * AssertsCacheManager的单例对象
         */

        private static AssertsCacheManager instance =new AssertsCacheManager();
    }
    public static AssertsCacheManager getInstance(){

        return SingleHolder.instance;
    }
    public WebViewFileInfo getJSFromAsserts(String url) {
        WebViewFileInfo result = null;
        try {
            // The url is URL-encoded and then used as the asset file name, so a slash becomes %2F
            // and the asset must be stored under the encoded name.
            url = URLEncoder.encode(url, "utf-8");
            result = getFileFromAsserts(url, "application/x-javascript");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public WebViewFileInfo getFileFromAsserts(String url, String minetype) {
        WebViewFileInfo fileInfo = new WebViewFileInfo();
        InputStream is = null;
        fileInfo.encoding = "utf-8";
        try {
            is = AladdinApplication.appContext.getResources().getAssets().open(url.trim());
            // The buffer is sized from available(), and the loop keeps reading until it is full or
            // the stream ends, because one read may return fewer bytes than requested.
            byte[] b = new byte[is.available()];
            int off = 0;
            int n;
            while (off < b.length && (n = is.read(b, off, b.length - off)) != -1) {
                off += n;
            }
            fileInfo.data = b;
            fileInfo.mimeType = minetype;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A close failure makes the method return null even after a successful read.
                    return null;
                }
            }
        }
        return fileInfo;
    }

    public WebViewFileInfo getCSSFromAsserts(String url) {
        WebViewFileInfo result = null;
        try {
            url = URLEncoder.encode(url, "utf-8");
            result = getFileFromAsserts(url, "text/css");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public WebViewFileInfo getCssOrJsFromAsserts(String url) {
        // Only lowercase and all-uppercase extensions are matched, anywhere in the url. CSS is
        // tested first, so a url containing both goes to the CSS getter, and any other url yields
        // null.
        if (url.contains(".css") || url.contains(".CSS")) {
            return getCSSFromAsserts(url);
        } else if (url.contains(".js") || url.contains(".JS")) {
            return getJSFromAsserts(url);
        }
        return null;
    }
}
