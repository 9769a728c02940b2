/*
 * Stand-in for the share password SDK's share handler (com.taobao.taopassword.listener.TPShareHandler):
 * it copies a password to the clipboard and opens the target app, where the user pastes it.
 */
package com.taobao.taopassword.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.taobao.taopassword.type.TPTargetType;

public class TPShareHandler {

    public void copy2App(Context context, String text, TPShareActionListener listener) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (listener != null) {
            listener.onDidCopyed(text);
        }
    }

    public void doShare(Context context, TPTargetType target, String password, TPShareActionListener listener) {
        copy2App(context, password, listener);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target.packageName);
        if (intent == null) {
            if (listener != null) {
                listener.onFailed(target.packageName + " is not installed");
            }
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (listener != null) {
            listener.onShareFinish(true);
        }
    }
}
