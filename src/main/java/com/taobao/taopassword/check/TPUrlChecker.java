/*
 * Scans text for web URLs and reports a Tao share link when one passes the configured
 * UrlVerifyAdapter's sign check, also noting whether local history marks it as self-made.
 */
package com.taobao.taopassword.check;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.utils.TaoPasswordUtils;

import java.util.regex.Matcher;

/*
 * 淘分享链接check
 */

public class TPUrlChecker implements ITPChecker {
		private static final String TAG = "TPUrlChecker"; 
		

		@Override
		public CheckResult check(Context context, String text, boolean isShowSelf) {
			CheckResult result = new CheckResult();
			result.isSelf = false;
			
			Matcher mat = Patterns.WEB_URL.matcher(text);    

			//验证sign然后构造本地历史记录中查找
			UrlVerifyAdapter adapter = TPGetConfig.getUrlVerifyAdapter();

			// Each URL found is verified in turn. The first verified URL that is either absent
			// from history or allowed to show as self ends the scan with type "copy".
			while (mat.find()){
				String url = adapter.verifyUrl(mat.group());
				if(TextUtils.isEmpty(url)){
					continue;
				}
				
				result.isSelf = false;
				
				if(TaoPasswordUtils.isHistory(context, url)){
					result.isSelf = true;
					// A self-made link is skipped when self links must not be shown, but isSelf
					// stays true unless a later verified URL resets it.
					if(!isShowSelf){
						continue;
					}
				}
				
				Log.i(TAG, "url="+ url);
				
				result.isTaoPassword = true;
				result.tpType = "copy";
				return result;
			}
			
			// Reached without an early return, the text counts as a Tao password only when the
			// last verified URL was self-made and skipped.
			if(result.isSelf){
				result.isTaoPassword = true;
			}else{
				result.isTaoPassword = false;
			}
			
			
			return result;
		}
		
		

}
