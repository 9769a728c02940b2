/*
 * Static configuration shared by the checkers: the checker list, the password regex source, the
 * show-self flag and the URL verify adapter. The getters create defaults lazily, so the checkers
 * and the adapter exist even if nothing was registered. Each registration replaces the previous
 * value.
 */
package com.taobao.taopassword.config;

import android.text.TextUtils;

import com.taobao.taopassword.check.DefaultUrlVerifyAdapter;
import com.taobao.taopassword.check.ITPChecker;
import com.taobao.taopassword.check.TPPasswordChecker;
import com.taobao.taopassword.check.TPRegexLoaderAdapter;
import com.taobao.taopassword.check.TPUrlChecker;
import com.taobao.taopassword.check.UrlVerifyAdapter;

import java.util.ArrayList;

public class TPGetConfig {
	private static ArrayList<ITPChecker> mCheckers;
	private static TPRegexLoaderAdapter mRegex;
	private static boolean isShowSelf = true;
	private static UrlVerifyAdapter mUrlAdapter;
	
	private static final String DETAULT_PASSWORD_REGEX = "(￥|¥)(.+?)(￥|¥)";
	
	
	public static void config(){
		
	}
	
	/**
	 * Clears any earlier registration, then adds custom checkers first and the password and URL
	 * defaults after them when isNeedDefault is set. Passing null with false leaves an empty list.
	 */
	public static void registerCheckers(ArrayList<ITPChecker> list, boolean isNeedDefault){
		if(mCheckers == null){
			mCheckers = new ArrayList<ITPChecker>();
		}
		mCheckers.clear();
		
		if(list != null && !list.isEmpty()){
			mCheckers.addAll(list);
		}
		
		if (isNeedDefault) {
			mCheckers.add(new TPPasswordChecker());
			mCheckers.add(new TPUrlChecker());
		}
	}
	
	/**
	 * The default pair is added only when nothing was ever registered, so a list that was
	 * explicitly emptied stays empty.
	 */
	public static ArrayList<ITPChecker> getCheckers(){
		if(mCheckers == null){
			mCheckers = new ArrayList<ITPChecker>();
			
			mCheckers.add(new TPPasswordChecker());
			mCheckers.add(new TPUrlChecker());
		}
		
		return mCheckers;
	}
	
	
	public static void registerRegex(TPRegexLoaderAdapter loader){
		mRegex = loader;
	}
	
	/**
	 * A loader that returns null or empty falls back to the default regex, as does having no
	 * loader at all.
	 */
	public static String getRegex(){
		String reg ;
		if(mRegex == null){
			reg = DETAULT_PASSWORD_REGEX;
		}else{
			reg = mRegex.load();
			if(TextUtils.isEmpty(reg)){
				reg = DETAULT_PASSWORD_REGEX;
			}
			
		}
		return reg;
	}
	
	
	
	public static void setShowSelf(boolean isShow){
		isShowSelf = isShow;
	}
	public static boolean getShowSelf(){
		return isShowSelf;
	}
	
	public static void registerUrlVerifyAdapter(UrlVerifyAdapter a){
		mUrlAdapter = a;
	}
	
	public static UrlVerifyAdapter getUrlVerifyAdapter(){
		if(mUrlAdapter == null){
			mUrlAdapter = new DefaultUrlVerifyAdapter();
		}
		return mUrlAdapter;
	}
	
	
	
	
}
