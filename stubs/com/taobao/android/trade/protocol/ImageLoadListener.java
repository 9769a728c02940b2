// Stand-in for the trade SDK's image load listener (outside code).
package com.taobao.android.trade.protocol;

public interface ImageLoadListener {
    void onSuccess(ImageLoadEvent event);

    void onFailure(ImageLoadEvent event);
}
