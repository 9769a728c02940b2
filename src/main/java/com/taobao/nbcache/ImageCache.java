package com.taobao.nbcache;

import java.nio.ByteBuffer;

/**
 * One image entry for writeImage/readImage: the data is stored under key + index together with
 * the caller's userData. The stored record is the userData length (4 bytes), userData, then value.
 */
public class ImageCache {

	public String blockName;
	public String key;
	public int index;
	public byte[] value;
	public byte[] userData;
	public boolean isOverWrite = true;
	public int compressMode = -1;

	byte[] joinValueUserData() {
		int userDataLen = userData != null ? userData.length : 0;
		ByteBuffer buffer = ByteBuffer.allocate(4 + userDataLen + value.length);
		buffer.putInt(userDataLen);
		if (userData != null) {
			buffer.put(userData);
		}
		buffer.put(value);
		return buffer.array();
	}

	void parseValueUserData(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		userData = new byte[buffer.getInt()];
		buffer.get(userData);
		value = new byte[buffer.remaining()];
		buffer.get(value);
	}
}
