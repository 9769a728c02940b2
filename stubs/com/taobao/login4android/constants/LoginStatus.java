/*
 * Stand-in for the sign-in SDK's sign-in progress flags (com.taobao.login4android.constants.LoginStatus).
 * The stand-in Login signs in at once and keeps no progress flags: init has nothing to set up.
 */
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {

    public static void init(Context context) {
    }
}
