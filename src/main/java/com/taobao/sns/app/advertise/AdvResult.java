/*
 * Parses the advertisement config array into one AdvItem per element and stamps the result with
 * the device's current date, which AdvUtil compares with each item's showTime.
 */
package com.taobao.sns.app.advertise;

import android.text.TextUtils;

import com.xs.meteor.collection.Lists;

import in.srain.cube.request.JsonData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdvResult {

	public String sysTime;
	public List<AdvItem> advItems;

	/**
	 * 在拿到JsonData后，把它转成对象
	 */
	public AdvResult(JsonData advData) {
		long now = System.currentTimeMillis();
		Date curDate = new Date(now);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

		// Formatted as yyyyMMdd; an item is due only when its showTime equals this string exactly.
		sysTime = sdf.format(curDate);

		advItems = Lists.newArrayList();
		AdvItem item;
		for (int i = 0; i < advData.length(); i++) {
			item = new AdvItem(advData.optJson(i));
			advItems.add(item);
		}
	}

	public static class AdvItem {
		public boolean isShow;// 今天展示，且图片已在Disk缓存中
		public boolean isEnable;
		public int countdown;
		public String showTime;
		public String pic;
		public String url;
		public String localPath;

		public AdvItem(JsonData itemData) {
			// isEnable comes from the JSON key "isShow" being "1"; the isShow field is set later
			// by AdvUtil.
			isEnable = TextUtils.equals("1", itemData.optString("isShow"));
			countdown = itemData.optInt("countdown");
			showTime = itemData.optString("showTime");
			pic = itemData.optString("pic");
			url = itemData.optString("url");
		}
	}
}
