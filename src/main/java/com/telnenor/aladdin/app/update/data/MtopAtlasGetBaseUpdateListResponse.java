/*
 * Response wrapper for the update-list API; getData returns the typed data object that setData
 * stored, and it stays null until setData is called.
 */
package com.telnenor.aladdin.app.update.data;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAtlasGetBaseUpdateListResponse extends BaseOutDo
{
    private MtopAtlasGetBaseUpdateListResponseData data;

    @Override
    public Object getData() {
        return getResponseData();
    }

    public MtopAtlasGetBaseUpdateListResponseData getResponseData() {
        return data;
    }

    public void setData(MtopAtlasGetBaseUpdateListResponseData data) {
        this.data = data;
    }
}
