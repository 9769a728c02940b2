/*
 * Stand-in for the sign-in SDK's session cookie (com.taobao.login4android.session.cookies.LoginCookie). The
 * stand-in sign-in keeps no cookies; a session lists them by toString.
 */
package com.taobao.login4android.session.cookies;

public class LoginCookie {
}
