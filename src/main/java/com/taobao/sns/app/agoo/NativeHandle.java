/*
 * Routes a push message to a local action when its jump URL starts with a registered prefix. The
 * static map, filled once in the static block, pairs prefixes with SpecialAction instances.
 * nativeHandle runs the first match and reports whether any ran, and callers go on with their own
 * handling either way.
 */
package com.taobao.sns.app.agoo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地特殊逻辑处理
 *
 */
public class NativeHandle {

    /**
     * 未读消息：广播通知
     */
    private static SpecialAction msgUnreadAction = new SpecialAction() {
        @Override
        public void doAction(Bundle bundle, PushNotifyInfo pushNotifyInfo, Context context) {
            // Broadcasts message_unread with the push's jump URL as the extra url, sent through
            // the application context.
            Intent intent = new Intent("message_unread");
            intent.putExtra("url", pushNotifyInfo.jumpUrl);
            context.getApplicationContext().sendBroadcast(intent);
        }
    };
    /**
     * 特殊的operator
     */
    private static Map<String, SpecialAction> sSpecialActionMap = new HashMap<String, SpecialAction>();

    static {
        sSpecialActionMap.put("etao://ws-message", msgUnreadAction);
    }

    public static boolean nativeHandle(Bundle bundle, PushNotifyInfo pushNotifyInfo, Context
            context) {
        boolean handled = false;
        // Only the first matching prefix runs, because of the break; if several prefixes
        // overlapped, which one wins would depend on HashMap order. A null or empty jumpUrl
        // matches nothing and returns false.
        for (Map.Entry<String, SpecialAction> operatorEntry : sSpecialActionMap.entrySet()) {
            if (!TextUtils.isEmpty(pushNotifyInfo.jumpUrl) && pushNotifyInfo.jumpUrl.startsWith
                    (operatorEntry.getKey())) {
                operatorEntry.getValue().doAction(bundle, pushNotifyInfo, context);
                handled = true;
                break;
            }
        }
        return handled;
    }

}
