/*
 * Parses the update-check "data" JSON into public fields. A null object or a false
 * hasAvailableUpdate leaves hasUpdate false and every other field at its default, so listeners
 * check hasUpdate first.
 */
package com.taobao.sns.update;

import in.srain.cube.request.JsonData;

public class UpdateDataEvent {

	public boolean hasUpdate;
	public String name;
	public long size;
	public String version;
	public boolean forceUpdate;
	public String message;
	public String url;
	public String md5;

	public UpdateDataEvent(JsonData jsonData){
		hasUpdate = false;
		if(jsonData != null){
			hasUpdate = jsonData.optBoolean("hasAvailableUpdate");
			if(hasUpdate){
				JsonData jsonDataUpdateInfo = jsonData.optJson("updateInfo");
				name = jsonDataUpdateInfo.optString("name");
				size = jsonDataUpdateInfo.optInt("size");
				version = jsonDataUpdateInfo.optString("version");
				int iPri = jsonDataUpdateInfo.optInt("pri");
				// Any non-zero pri forces the update: 0 gives false, while 1 or 2 gives true.
				forceUpdate = iPri == 0 ? false : true;
				message = jsonDataUpdateInfo.optString("info");
				url = jsonDataUpdateInfo.optString("url");
				md5 = jsonDataUpdateInfo.optString("md5");
			}
		}
	}

}
