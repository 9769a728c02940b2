package com.taobao.nbcache;

/**
 * Settings of one cache block. blockSize is the block's limit in MiB, accepted in [2,100].
 */
public class ConfigObject {

	public int blockSize = 10;
	public boolean isCompress = true;
	public boolean isEncrypt = true;
	public boolean isRemovable = true;
}
