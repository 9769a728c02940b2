package com.taobao.sns.init;

import android.content.Context;

/**
 * A model that loads its data once the app has started.
 */
public interface IShouldInitiate {

    void initiate(Context context);
}
