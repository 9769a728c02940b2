/*
 * Keeps a shared static blacklist of strings and strips every occurrence of each one from text.
 */
package com.taobao.taopassword.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 淘口令黑名单
 */

public class PasswordCharacterBlackListAdapter {
	
	private static List<String> mBlackList = new ArrayList<String>();
	
	
	public static String checkText(String text){
		if(mBlackList != null && !TextUtils.isEmpty(text)){
			for(int i=0; i<mBlackList.size(); i++){
				String key = mBlackList.get(i);
				// Keys are removed in list order, so removing one key can form another: with
				// ["b","ac"], "abc" becomes "ac" and then "".
				text = text.replace(key, "");
			}
		}
		return text;
	}
	
	/**
	 * Replaces the whole list; the argument must not be null, since it goes to addAll.
	 */
	public static void setBlackList(List<String> list){
		mBlackList.clear();
		mBlackList.addAll(list);
	}

}
