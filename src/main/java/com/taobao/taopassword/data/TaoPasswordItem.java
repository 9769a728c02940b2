/*
 * Plain pair of a password text and its image bitmap.
 */
package com.taobao.taopassword.data;

import android.graphics.Bitmap;

public class TaoPasswordItem {
	
	public String text;
	public Bitmap image;
}
