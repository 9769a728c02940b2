/*
 * Public static Java-serialization helpers that turn any object into a byte array and back. They
 * follow the same steps as CacheManager's private helpers, but without its CacheInfo wrapper or
 * cast.
 */
package com.telnenor.aladdin.app.framework.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 
 * <p>
 * Cache工具类
 * </p>
 */
public class CacheUtil {

	/**
	 * 根据Object对象生成字节数组
	 * @param obj 被写入的object
	 * @return 生成的字节数组
	 */
	public static byte[] convertObjToByteArray(Object obj) {
		// Returns null when writing fails, such as for an object that is not Serializable.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		byte[] cacheBytes = null;
		try {

			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);

			cacheBytes = baos.toByteArray();
			oos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return cacheBytes;
	}

	/**
	 * 从字节数组中恢复Object对象完整数据
	 * @param cacheBytes 字节数组信息
	 * @return 有效的Object
	 */
	public static Object convertByteToCacheInfo(byte[] cacheBytes) {
		ObjectInputStream ois = null;
		try {
			// An empty or truncated array fails here while the stream header is read, and the
			// method returns null.
			ois = new ObjectInputStream(new ByteArrayInputStream(cacheBytes));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		Object obj = null;
		try {
			// A missing class or corrupt data leaves obj null, and the stream is still closed.
			obj = ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				ois.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

}
