/*
 * EditText that offers each Back key to an optional handler before the soft keyboard sees it.
 */
package com.taobao.sns.views.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class IMEDetectEditText extends EditText {
    public void setSoftKeyBoardCloseHandler(SoftKeyBoardCloseHandler handler) {
        this.mHandler = handler;
    }

    public interface SoftKeyBoardCloseHandler {
        boolean onClose();
    }

    private SoftKeyBoardCloseHandler mHandler;

    public IMEDetectEditText(Context context) {
        super(context);
    }

    public IMEDetectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEDetectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Runs before the input method gets the key. Back is consumed only when a handler is set and
     * its onClose returns true; the down and up events both arrive here, so onClose may run twice
     * per press.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mHandler != null && mHandler.onClose()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
