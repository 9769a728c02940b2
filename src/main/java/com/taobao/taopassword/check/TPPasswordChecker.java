/*
 * Recognises a Tao password in text by running the configured password regex. On a match it fills
 * a CheckResult marking the text as a password, records whether the local cache holds it as
 * self-made, and sets its type.
 */
package com.taobao.taopassword.check;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.utils.TaoPasswordUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 淘口令check
 */
public class TPPasswordChecker implements ITPChecker {


	@Override
	public CheckResult check(Context content, String text, boolean isShowself) {
		CheckResult result = new CheckResult();
		result.isSelf = false;
		
		String password = findPassword(text);
		if(password != null && !TextUtils.isEmpty(password)){
			boolean isValidCache = TaoPasswordUtils.isValidCache(content, password);
			if(isValidCache){
				result.isSelf = true;
			}
			result.isTaoPassword = true;
			
			// The whole text is tested, not just the match: text mentioning baron.laiwang.com is
			// typed "miao", and every other match is "tao".
			if(text.contains("baron.laiwang.com")){
				result.tpType = "miao";
			}else{
				result.tpType = "tao";
			}

			Log.i("TPPasswordChecker", "check password="+password+"  isSelf="+result.isSelf);
			
		}else{
			result.isTaoPassword = false;
		}
		
		return result;
	}
	
	
	private String findPassword(String text){
		// The regex comes from TPGetConfig, and only the first match is returned; with the default
		// pattern, "buy ￥AbC123￥ now" gives "￥AbC123￥".
		String regex = TPGetConfig.getRegex();
		Pattern passwordRegx = Pattern.compile(regex);
		Matcher mat = passwordRegx.matcher(text);
	    if (mat.find()) {
	    	return mat.group();
	    }
	    
	    return null;
	}

}
