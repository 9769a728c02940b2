/*
 * Stand-in for the sign-in SDK's configuration entry (com.ali.user.mobile.common.api.AliUserLogin):
 * it keeps the appearance hooks for the login screens.
 */
package com.ali.user.mobile.common.api;

public class AliUserLogin {

    private static LoginApprearanceExtensions sAppreanceExtensions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        sAppreanceExtensions = extensions;
    }
}
