/*
 * Downloads images on a two-thread pool and applies them on the main thread. Each request records
 * its URL as the latest for its ImageView in a weak, synchronized map; when a download finishes,
 * the bitmap is set only if that URL is still the latest, so a reused row does not show an older
 * picture. After a download the listener is told on the main thread, with a drawable on success or
 * null on failure, even when the image itself was superseded.
 */
package com.taobao.cart.protocol.inject.wrapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.android.trade.protocol.ImageLoadEvent;
import com.taobao.android.trade.protocol.ImageLoadListener;
import com.taobao.android.trade.protocol.ImageOption;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 购物车图片加载：后台下载，主线程设置到ImageView并通知监听者
 */
public class ImageLoaderWrapper {
    /**
     * At most two downloads run at once; further requests wait in the queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** 每个ImageView最后请求的地址，旧请求的结果不再设置 */
    private static final Map<ImageView, String> sRequested = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, null, null);
    }

    public static void loadImage(final String url, final ImageView imageView, ImageOption option, final ImageLoadListener listener) {
        if (imageView == null) {
            return;
        }
        // Recorded before the empty check, so an empty URL also stops an older pending image from
        // landing on this view.
        sRequested.put(imageView, url);
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL reports failure at once on the calling thread, with no
            // download.
            notifyListener(listener, null);
            return;
        }
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("//") ? "http:" + url : url).openConnection();
                    // Ten-second connect and read limits keep a stalled download from holding a
                    // pool thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which then counts as a
                    // failure.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    // Any error, such as a timeout or a malformed address, ends as a null bitmap.
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main thread because views may only be touched there.
                        if (result != null && url.equals(sRequested.get(imageView))) {
                            imageView.setImageBitmap(result);
                        }
                        notifyListener(listener, result != null ? new BitmapDrawable(imageView.getResources(), result) : null);
                    }
                });
            }
        });
    }

    /**
     * With no listener there is nothing to report; otherwise a non-null drawable means success.
     */
    private static void notifyListener(ImageLoadListener listener, BitmapDrawable drawable) {
        if (listener == null) {
            return;
        }
        ImageLoadEvent event = new ImageLoadEvent();
        event.drawable = drawable;
        if (drawable != null) {
            listener.onSuccess(event);
        } else {
            listener.onFailure(event);
        }
    }
}
