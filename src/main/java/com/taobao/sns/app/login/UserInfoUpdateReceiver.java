/*
 * Records each broadcast nick with its avatar URL in the history_user_avatar preferences, keyed by
 * nick, so a later broadcast for the same nick overwrites the stored URL.
 */
package com.taobao.sns.app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserInfoUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String nick = intent.getStringExtra("user_name");
            String avatarUrl = intent.getStringExtra("avatar");

            // Both extras must be non-empty; a broadcast missing either one leaves the stored
            // entries unchanged.
            if (!TextUtils.isEmpty(nick) && !TextUtils.isEmpty(avatarUrl)) {
                SharedPreferences pref = context.getSharedPreferences("history_user_avatar",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(nick, avatarUrl);
                editor.apply();
            }
        }
    }

}
