package com.taobao.sns.app.login;

import com.ali.user.mobile.login.DefaultLoginCaller;

/**
 * Result filter of the monkey-test login (ISBaseApplication.monekyTest): every login step goes on
 * unchanged, as with the SDK's default caller.
 */
public class MonkeyLoginResultFilter extends DefaultLoginCaller {
}
