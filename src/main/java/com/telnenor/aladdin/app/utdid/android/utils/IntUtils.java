package com.telnenor.aladdin.app.utdid.android.utils;


public class IntUtils {

	/**
	 * int to byte[] (big-endian);
	 */
	public static byte[] getBytes(int value) {
		byte[] src = new byte[4];
		// % 256 keeps the low 8 bits even for negative values. 0x01020304 becomes {1, 2, 3, 4}.
		src[3] =  (byte) ((value >> 0) % 256);
		src[2] =  (byte) ((value >> 8) % 256);
		src[1] =  (byte) ((value >> 16) % 256);
		src[0] =  (byte) ((value >> 24) % 256);
		return src;
	}

	/**
	 * Writes int into a 4-byte array (big-endian); returns null if the array length is not 4.
	 */
	public static byte[] getBytes(byte[] src, int value) {
		byte[] ret = null;
		// The array is filled in place and returned; for any other length it is left untouched.
		if (src.length == 4) {
			src[3] =  (byte) ((value >> 0) % 256);
			src[2] =  (byte) ((value >> 8) % 256);
			src[1] =  (byte) ((value >> 16) % 256);
			src[0] =  (byte) ((value >> 24) % 256);
			ret = src;
		}
		return ret;
	}

}
