/*
 * Stand-in for the image library's encoded image bytes (com.taobao.phenix.entity.EncodedData): a byte range,
 * or a null buffer when nothing was read.
 */
package com.taobao.phenix.entity;

public class EncodedData {

    public final byte[] bytes;
    public final int offset;
    public final int length;

    public EncodedData(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }
}
