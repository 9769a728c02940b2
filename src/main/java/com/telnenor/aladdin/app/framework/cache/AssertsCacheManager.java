/*
 * Loads CSS and JavaScript files bundled in the app's assets and wraps their bytes, MIME type and
 * UTF-8 encoding in a WebViewFileInfo. getCssOrJsFromAsserts picks the type from the URL, and the
 * typed methods URL-encode the URL into an asset name. getFileFromAsserts then reads the whole
 * asset and returns null instead of throwing on any failure.
 */
package com.telnenor.aladdin.app.framework.cache;

import com.telnenor.aladdin.app.AladdinApplication;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URLEncoder;

public class AssertsCacheManager {
	/**
	 * Class initialization of the holder creates the single instance lazily, on the first
	 * getInstance call.
	 */
	private static final class SingleHolder {
		private static AssertsCacheManager instance = new AssertsCacheManager();
	}

	public static AssertsCacheManager getInstance() {
		return SingleHolder.instance;
	}

	/**
	 * 初始化一个单例的缓存服务
	 */
	private AssertsCacheManager() {

	}

	/**
	 * 获取CSS资源
	 * 
	 * @param resUrl
	 * @return
	 */
	public WebViewFileInfo getCSSFromAsserts(String resUrl) {
		WebViewFileInfo fileInfo = null;
		try {
			// The whole URL is encoded, so "a/b.css" is looked up as the asset "a%2Fb.css".
			String filePath = URLEncoder.encode(resUrl, "utf-8");
			fileInfo = getFileFromAsserts(filePath, "text/css");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileInfo;
	}

	public WebViewFileInfo getCssOrJsFromAsserts(String resUrl) {
		WebViewFileInfo res = null;
		// CSS is checked first, so a URL containing both extensions is treated as CSS; other case
		// mixes such as ".Css" return null.
		if (resUrl.contains(".css") || resUrl.contains(".CSS")) {
			res = getCSSFromAsserts(resUrl);
		} else if (resUrl.contains(".js") || resUrl.contains(".JS")) {
			res = getJSFromAsserts(resUrl);
		}
		return res;
	}

	/**
	 * 获取JS资源
	 * 
	 * @param resUrl
	 * @return
	 */
	public WebViewFileInfo getJSFromAsserts(String resUrl) {
		WebViewFileInfo fileInfo = null;
		try {
			String filePath = URLEncoder.encode(resUrl, "utf-8");
			fileInfo = getFileFromAsserts(filePath, "application/x-javascript");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileInfo;
	}

	public WebViewFileInfo getFileFromAsserts(String resoures, String mimeType) {
		WebViewFileInfo wbfileinfo = new WebViewFileInfo();
		wbfileinfo.encoding = "utf-8"; //NOPMD
		InputStream iin = null; //NOPMD

		try {
			iin = AladdinApplication.getInstance().getResources().getAssets()
					.open(resoures.trim());
			int len = iin.available();
			byte[] buffer = new byte[len]; //NOPMD
			int off = 0;
			int n;
			while (off < len && (n = iin.read(buffer, off, len - off)) > 0) {
				off += n;
			}
			wbfileinfo.data = buffer;
			wbfileinfo.mimeType = mimeType;
			return wbfileinfo;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (iin != null) {
				try {
					iin.close();
				} catch (Exception e) {
					e.printStackTrace();
					// A return in finally replaces the earlier one, so a close failure yields null
					// even after a successful read.
					return null;
				}
			}
		}
	}

}
