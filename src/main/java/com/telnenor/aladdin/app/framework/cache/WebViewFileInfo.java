/*
 * A serializable cache entry holding a downloaded body, its MIME type and encoding, optional WebP
 * image info, and an optional MD5.
 */
package com.telnenor.aladdin.app.framework.cache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class WebViewFileInfo implements Serializable {

	public byte[] data;
	public String mimeType;
	public String encoding;
	public CachedImage cachedImage;
	public String md5;

	public InputStream getInputStream() {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		return bis;
	}
}
