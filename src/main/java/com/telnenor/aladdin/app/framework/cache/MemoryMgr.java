/*
 * Static helpers that report free storage in bytes through StatFs. One covers the external storage
 * volume and returns ERROR (-1) when it is not mounted. The other covers the data partition. Both
 * compute free space as available blocks times block size.
 */
package com.telnenor.aladdin.app.framework.cache;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryMgr {
	public static final int ERROR = -1;

	// 判断sd卡是否准备好
	public static boolean checkSDCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		if (status != null && status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	// 获取外置sd卡的剩余容量大小
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getAvailableExternalMemorySize() {
		if (checkSDCard()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Because both values are longs, 1,000,000 blocks of 4096 bytes gives 4,096,000,000
			// without overflowing int.
			return availableBlocks * blockSize;
		} else {
			return ERROR;
		}
	}

	// 获取机身内存剩余容量大小
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getAvailableInternalMemorySize() {
		// There is no mount check here; the data directory is always queried.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

}
