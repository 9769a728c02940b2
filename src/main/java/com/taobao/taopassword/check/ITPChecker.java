/*
 * Common contract for checkers that inspect copied text and report a CheckResult.
 */
package com.taobao.taopassword.check;

import android.content.Context;

import com.taobao.taopassword.data.CheckResult;

/*
 * 检查复制的文字是否是淘口令
 */
public interface ITPChecker {

	public CheckResult check(Context context, String text, boolean isShowSelf);

}
