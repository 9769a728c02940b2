/*
 * Forwards each delivered message to a listener, but only while the activity is still reachable
 * and not finishing. The activity is held weakly, so pending messages do not keep it alive.
 * sendMsg packs a code and a payload into a message and posts it to this handler's own queue.
 */
package com.telnenor.aladdin.app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;

import java.lang.ref.WeakReference;

public class MGBHandler<T extends Activity> extends Handler {


    private MGBHandlerListener handlerListener;
    private WeakReference<T> mActivityReference;


    public MGBHandler(T activity, MGBHandlerListener handlerListener) {
        mActivityReference = new WeakReference<T>(activity);
        this.handlerListener = handlerListener;
    }

    @Override
    public void handleMessage(Message msg) {
        T activity = mActivityReference.get();
        // A collected or finishing activity makes the message a silent no-op.
        if (activity != null && !activity.isFinishing()) {
            if(handlerListener != null){
                handlerListener.handleMessage(msg);
            }
        }
    }

    public  void  sendMsg(int what, Object data){
        Message msg = this.obtainMessage(what, data);
        this.sendMessage(msg);
    }

}
