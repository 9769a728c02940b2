/*
 * Data holder carrying a JSON reply string, the WindVane callback that should receive it, and a
 * success flag.
 */
package com.taobao.sns.app.feedback;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class FeedDataEvent {
    public String result; //相应的返回得json

    public WVCallBackContext mCallBackContext;

    public boolean isRequestSuccess;
}
