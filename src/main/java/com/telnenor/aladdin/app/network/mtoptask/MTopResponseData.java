package com.telnenor.aladdin.app.network.mtoptask;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class MTopResponseData extends BaseOutDo {
	private JSONObject data;


	/**
	 * Exposes the raw JSON body so converted responses can be read through getData_2.
	 */
	@Override
	public Object getData() {
		return getData_2();
	}

	public JSONObject getData_2() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

}
