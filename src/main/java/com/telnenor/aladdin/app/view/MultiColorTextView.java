/*
 * TextView that shows several strings joined together, each in its own color. setAttributes, or
 * setStr and setColor, store the segments and colors, and showText must be called afterwards to
 * build the text; color[i] applies to str[i], and with no colors every segment is black.
 */
package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultiColorTextView extends TextView {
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
		// str must be set before this call; an empty array clears the text.
		int len = this.str.length;
		if(0 == len) {
			setText("");
			return;
		}
		int[] colors = color;
		if(null == colors || 0 == colors.length) {
			// The generated array is kept local, so later calls build it again for the current
			// str.
			colors = new int[len];
			for(int i=0; i<len; ++i) {
				colors[i] = getResources().getColor(android.R.color.black);
			}
		}
        StringBuffer plainText = new StringBuffer("");
        for(String single : this.str) {
        	plainText.append(single);
        }
        SpannableString textSpan = new SpannableString(plainText.toString());
        
		// Spans cover consecutive ranges, e.g. {"Ab","cde"} colors 0–2 and 2–5; setText runs for
		// each segment, and the last call carries every span.
		int start = 0;
		for(int i=0; i<this.str.length; ++i) {
			int lastPos = start;
			start += this.str[i].length();
			textSpan.setSpan(new ForegroundColorSpan(colors[i]), lastPos, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setText(textSpan);
		}
	}
}
