/*
 * Checks that a URL's sm query parameter matches a signature recomputed over the same URL with
 * that parameter removed. verifyUrl takes the sm value with getSMFromURL and strips the parameter
 * with removeSmFromUrl. It then runs the stripped URL through the URLEncryptAdapter held by
 * TPShareConfig and reads that adapter's sign afterwards. A match returns the original URL;
 * anything else returns an empty string.
 */
package com.taobao.taopassword.check;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopassword.config.TPShareConfig;
import com.taobao.taopassword.url.URLEncryptAdapter;

public class DefaultUrlVerifyAdapter implements UrlVerifyAdapter {
	
	@Override
	public String verifyUrl(String url) {
		Log.i("DefaultUrlVerifyAdapter", "verifyURL url="+url);
		// An empty result covers null or empty input, a missing sm value and a failed match alike.
		String verifyUrl = "";
		
		if( !TextUtils.isEmpty(url) ){
			String checkSign = getSMFromURL(url);   //原始的sign
			Log.i("DefaultUrlVerifyAdapter", "verifyURL checkSign="+checkSign);
			
			if( !TextUtils.isEmpty(checkSign) ){
				String afterRemoveSm = removeSmFromUrl(url);
				Log.i("DefaultUrlVerifyAdapter", "verifyURL after remove sm url="+afterRemoveSm);
				
				URLEncryptAdapter encrypter = TPShareConfig.getURLEncryptAdapter();
				String signUrl = encrypter.encryptURL(afterRemoveSm);   //计算的sign
				// The sign is read after encryptURL has processed the stripped URL, and only this
				// value is compared with the URL's own sm.
				String sign = encrypter.getSign();
				Log.i("DefaultUrlVerifyAdapter", "verifyURL  sign="+sign +"  signUrl="+signUrl);
				
				if(checkSign.equals(sign)){
					verifyUrl = url;
				}
				
			}
			
		}
		
		return verifyUrl;	
	}
	
	
	
	/*
	 * 获取url中的sign值
	 */
	private static String getSMFromURL(String url){	
		String smstr = null;	
		int ask_location = url.indexOf( "?" );	
		// With no "?", or a "?" as the last character, there are no parameters, so null is
		// returned.
		if( ask_location != -1 && ( ask_location + 1 != url.length() ) ){		
			String paramstr =  url.substring( ask_location + 1 );				
			if( !TextUtils.isEmpty( paramstr ) ){		
				String tmpsm = null;			
				String[] array = paramstr.split( "&" );		
				Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl paramstr="+ paramstr +" array.size="+ array.length );		
				for ( int i = 0; i < array.length; i ++ ) {			
					array[i].replace(" ", "");				
					Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl array["+i+"]="+array[i]);				
					// Only the first parameter starting with "sm=" counts, and substring(3) drops
					// that prefix, so "a=1&sm=abc" yields "abc".
					if(array[i].startsWith("sm=")){							
						tmpsm = array[i];							
						break;				
					}			
				}			
			
				if (!TextUtils.isEmpty(tmpsm)) {			
					smstr = tmpsm.substring(3);			
				}	
			}		
			Log.i("DefaultUrlVerifyAdapter", "getSMFromURL smstr="+ smstr );		
		}		
		return smstr;	
	}
	
	
	/*
	 * 去除url中的sm参数
	 */
	private static String removeSmFromUrl(String url){
		int ask_location = url.indexOf( "?" );
		if( ask_location != -1 ){
			
			// A bare trailing "?" is simply dropped.
			if( ask_location + 1 == url.length() ){
				url = url.substring(0, ask_location);
			}else{
				String subUrl = url;
				String paramstr = subUrl.substring( ask_location + 1 );
				
				if( !TextUtils.isEmpty( paramstr ) ){
					String tmpsm = null;
					
					String[] array = paramstr.split( "&" );
					Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl paramstr="+ paramstr +" array.size="+ array.length );
					for ( int i = 0; i < array.length; i ++ ) {
						Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl array["+i+"]="+array[i]);
						
						if(array[i].startsWith("sm=")){
							
							tmpsm = array[i];
					
							break;
						}
						
					}
					if (!TextUtils.isEmpty(tmpsm)) {
						int index = url.indexOf(tmpsm);
						// If more than the parameter plus one separator follows it, the parameter
						// and its trailing "&" are cut, so "p?a=1&sm=abc&b=2" becomes "p?a=1&b=2".
						// Otherwise the parameter is last and the character before it goes too, so
						// "p?a=1&sm=abc" becomes "p?a=1".
						if (url.length() > index + tmpsm.length() + 1) {
							subUrl = url.substring(0, index)
									+ url.substring(index + tmpsm.length() + 1);
						} else {
							subUrl = url.substring(0, index - 1);
						}

					}
				}
				Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl subUrl="+ subUrl );
				url = subUrl;
			}
		}
		return url;
	}
	
	


}
