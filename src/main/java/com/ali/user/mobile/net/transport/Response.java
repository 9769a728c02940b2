/*
 * Abstract holder for a response's raw body bytes and content type; the setters store the given
 * array reference and string as they are, with no copy or check.
 */
package com.ali.user.mobile.net.transport;

public abstract class Response {
    protected byte[] mResData;
    protected String mContentType;

    public byte[] getResData() {
        return mResData;
    }

    public void setResData(byte[] data) {
        mResData = data;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }
}
