package com.telnenor.aladdin.app.network.mtoptask;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class MTopResponseData extends BaseOutDo {
	private JSONObject data;


	/**
	 * Exposes the raw JSON body so converted responses can be read through getDataJson.
	 */
	@Override
	public Object getData() {
		return getDataJson();
	}

	public JSONObject getDataJson() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

}
