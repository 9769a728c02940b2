/*
 * A TextView that joins several string pieces and colors each piece separately. Pieces and colors
 * are stored by setAttributes or the setters and appear only when showText is called.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultiColorTextView extends TextView{
	
	private String[] str;
	private int[] color;

	public MultiColorTextView(Context context) {
		super(context);
	}
	
	public MultiColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MultiColorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setAttributes(String[] str, int[] color) {
		this.str = str;
		this.color = color;
	}
	
	public String[] getStr() {
		return str;
	}

	public void setStr(String[] str) {
		this.str = str;
	}

	public int[] getColor() {
		return color;
	}

	public void setColor(int[] color) {
		this.color = color;
	}
	
	public void showText() {
		// str must be set before this call. colors needs at least one entry per piece unless it is
		// null or empty, in which case every piece becomes black.
		int arrayLength = this.str.length;
		
		//1.判别长度
		if(arrayLength == 0) {
			setText("");
			return;
		}
		
		//2.色彩填充
		int[] colors = this.color;
		if (colors == null || colors.length == 0) {
			colors = new int[arrayLength];
			for(int i = 0; i < arrayLength; i++) {
				colors[i] = getResources().getColor(android.R.color.black);
			}
		}
				
		//3.将每一个字符串相连接
		StringBuffer sf = new StringBuffer("");
		for(String temp:str) {
			sf.append(temp);
		}
		
		//4.将拼接好的字符串赋给SpannableString
		SpannableString ss = new SpannableString(sf.toString());
		
		//6.实现全文本字色彩变化
		int current = 0;
		int lastIndex = 0;
		// Spans are laid end to end: for pieces "Hi " and "there" with red and blue, red covers 0
		// to 3 and blue covers 3 to 8. The text is set on each pass, and the last pass holds every
		// span.
		for (int i=0;i<str.length;i++) {
			lastIndex = current;
			current = lastIndex + str[i].length();
			ss.setSpan(new ForegroundColorSpan(colors[i]),
					lastIndex,current, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			//7.设置给控件
			setText(ss);
		}
	}
}
