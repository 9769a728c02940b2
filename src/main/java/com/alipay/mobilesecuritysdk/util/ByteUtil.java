package com.alipay.mobilesecuritysdk.util;

public class ByteUtil {
	
	private ByteUtil() {}
	
	/**
	 * 以指定byte填充一个字节数组
	 * byte[]        srcArr  源字节数组，不可为空
	 * byte          ch      字符
	 * int           offset   数组起始位
	 * int           length  填充的长度，且offset+length的长度不能大于数组的长度
	 * 将一特定数填充整个字节数组
	 * @return true 填充成功   false 填充失败
	 */
	public static boolean initWithByte(byte[] srcArr, byte ch, int offset, int length){
		// Fills only when offset+length fits in the array. For example, length 8, offset 5, length
		// 3 fills indexes 5 to 7.
		boolean ret = false;
		if((srcArr != null) && (srcArr.length >= offset+length)){
			byte[] arr = srcArr;
			if(arr != null){
				for(int i = 0; i < length; i++){
					arr[offset+i] = ch;
				}
				ret = true;
			}
		}
		return ret;
	}
	
	
	/**
	 * 将字节数组从offset位置开始，连续填充到指定字节数组目录中
	 * byte[]        dest    目标字节数组，不能为空
	 * byte[]        src     源字节数组，不能为空
	 * int offset  				目标字节数组位置
	 * @return true 成功   false 失败
	 */
	public static boolean appendByteArray(byte[] dest, byte[] src, int offset){
		// Returns true whenever both arrays are non-null, even if offset is past the end and
		// nothing was copied.
		boolean ret = false;
		if((dest != null) && (src != null)){
			ret = true;
			if(offset < dest.length){
				for(int i = 0; i < src.length; i++){
					// Copying stops at the end of dest, so src is truncated. For example, dest
					// length 4, offset 2, src length 3 copies two bytes.
					if(i+offset+1 <= dest.length){
						dest[i+offset] = src[i];
					}else{
						break;
					}
				}
			}
		}
		return ret;
	}
	
	
	/**
	 * 判断两个字节数组是否相同
	 * byte[]   leaf      目标字节数组
	 * int   leafStartIndex 目标字节数组开始位
	 * byte[]   root      源字节数组
	 * int   rootStartIndex 源字节数组开始位
	 * int   len             从目标字节数组开始位开始，要比较的长度
	 * @return true 相同     false 不同
	 */
	public static boolean isTheSame(byte[] leaf, int leafStartIndex, byte[] root, int rootStartIndex, int len){
		boolean ret = false;
		// A len of zero or less always yields false, as does a range that overruns either array.
		if((leaf != null) && (root != null) && (len > 0)){
			if((leaf.length >= leafStartIndex + len) && (root.length >= rootStartIndex + len)){
				boolean recall = true;
				for(int i = 0; i < len; i++){
					if(leaf[leafStartIndex + i] != root[rootStartIndex + i]){
						recall = false;
						break;
					}
				}
				ret = recall;
			}
		}
		return ret;
	}
	
}
