/*
 * In-memory cache record for one web resource: raw bytes with their MIME type and encoding, an
 * optional MD5 and optional WebP image data; it is Serializable so it can be stored whole.
 */
package com.telnenor.aladdin.app.cache;


import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class WebViewFileInfo implements Serializable {

    public byte[] data;
    public String encoding;
    public String mimeType;
    public String md5;
    public CachedImage cachedImage; // WebP图片的缓存数据集合

    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }

}
