/*
 * Marker event carrying the image view that was tapped.
 */
package com.taobao.etao.app.home.event;

import android.widget.ImageView;

public class HomeCateEvent {
    /**
     * 点击图片的view
     */
    public ImageView imageView;
}
