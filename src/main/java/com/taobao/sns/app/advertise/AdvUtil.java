/*
 * Decides whether an advertisement can be shown today and downloads enabled pictures missing from
 * the disk cache. isShowAdv parses the config value, stores the AdvResult in InitDataModel for
 * AdvertiseActivity, then checks each item against the cache keyed by its showTime.
 */
package com.taobao.sns.app.advertise;

import android.text.TextUtils;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.init.InitDataModel;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;

import in.srain.cube.request.DownloadRxHttpRequest;
import in.srain.cube.request.JsonData;

import java.util.List;

public class AdvUtil {

	/**
	 * 是否展示广告
	 * 
	 * 1,从配置中心取出etao_advertise的值
	 * 2,解析value，将其封装成AdvResult对象，并存入InitDataModel
	 * 3,通过AdvResult的sysTime与showTime是否匹配，判断是否要显示广告
	 * 4,若isEnable为true，且没有在DiskLruCache中找到，则下载后缓存
	 * 
	 * @return true：展示，false，不展示
	 */
	public static boolean isShowAdv() {
		boolean isShow = false;
		String value = ConfigCenter.getInstance().getConfigResult("etao_advertise");
		if (value == null) {
			return false;
		} else {
			JsonData origin = JsonData.create(value);
			AdvResult advResult = new AdvResult(origin);
			InitDataModel.getInstance().setAdvResult(advResult);
			if (advResult == null || advResult.advItems == null) {
				return false;
			}
			String sysTime = advResult.sysTime;
			AdvResult.AdvItem item;
			boolean isInDisk;
			List<AdvResult.AdvItem> itemList = advResult.advItems;
			for (int i = 0; i < itemList.size(); i++) {
				item = itemList.get(i);
				isInDisk = false;
				// 参数1:key值
				EtaoDiskLruCache.DiskLruResult itemData = EtaoDiskLruCache.getInstance().getDataFromDisk(item.showTime, false);
				if (itemData != null) {
					if (TextUtils.equals(item.pic, itemData.extra)) {
						isInDisk = true;
						item.localPath = itemData.path;
					}
				}
				// Enabled items of any date are downloaded, not only today's, so a later day's
				// picture can already be cached.
				if (item.isEnable && !isInDisk) {
					downloadAdvPic(item.showTime, item.pic);
				}
				// A picture requested in this pass is not shown yet, because isInDisk stays false
				// for this item until a later call finds it.
				if (item.isEnable && sysTime.equals(item.showTime) && isInDisk) {
					item.isShow = true;
					isShow = true;
				}
			}
		}
		return isShow;
	}

	private static void downloadAdvPic(String key, String imgUrl) {
		if (!TextUtils.isEmpty(imgUrl)) {
			DownloadRxHttpRequest request = new DownloadRxHttpRequest();
			// showTime is the file name, matching the key looked up in isShowAdv.
			request.setFileName(key);
			request.setReqUrl(imgUrl);
			request.setNeedOriData(true);
			request.get();
		}
	}
}
