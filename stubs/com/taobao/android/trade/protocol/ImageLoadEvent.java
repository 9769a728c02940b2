// Stand-in for the trade SDK's image load event (outside code): the image loaded, or null.
package com.taobao.android.trade.protocol;

import android.graphics.drawable.Drawable;

public class ImageLoadEvent {
    public Drawable drawable;
}
