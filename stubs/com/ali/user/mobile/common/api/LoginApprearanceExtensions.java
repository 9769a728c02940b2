/*
 * Stand-in for the sign-in SDK's appearance hooks (com.ali.user.mobile.common.api.LoginApprearanceExtensions):
 * what the app tells the login screens to show.
 */
package com.ali.user.mobile.common.api;

public interface LoginApprearanceExtensions {

    String getLoginPageTitle();

    String getUserNameInputHint();

    String getPasswordInputHint();

    boolean needRegister();

    boolean needFindPwd();

    boolean needLoginTitle();

    boolean needLoginBackButton();
}
