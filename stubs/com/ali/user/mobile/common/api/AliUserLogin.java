/*
 * Stand-in for the sign-in SDK's configuration entry (com.ali.user.mobile.common.api.AliUserLogin):
 * it keeps the appearance hooks that the login screens apply.
 */
package com.ali.user.mobile.common.api;

public class AliUserLogin {

    private static LoginApprearanceExtensions sAppreanceExtensions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        sAppreanceExtensions = extensions;
    }

    public static LoginApprearanceExtensions getLoginAppreanceExtions() {
        return sAppreanceExtensions;
    }
}
