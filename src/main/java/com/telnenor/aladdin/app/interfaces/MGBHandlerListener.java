/*
 * Callback that receives an Android Message for processing.
 */
package com.telnenor.aladdin.app.interfaces;

import android.os.Message;

public interface MGBHandlerListener {
    void handleMessage(Message msg);
}
