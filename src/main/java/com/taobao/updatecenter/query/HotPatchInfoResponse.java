/*
 * Response envelope that MtopConvert fills from JSON; getData narrows the base return type to the
 * hot patch result.
 */
package com.taobao.updatecenter.query;

import mtopsdk.mtop.domain.BaseOutDo;

public class HotPatchInfoResponse extends BaseOutDo {

	private HotPatchResultData data;

	public void setData(HotPatchResultData data) {
		this.data = data;
	}

	@Override
	public HotPatchResultData getData() {
		return data;
	}

}
