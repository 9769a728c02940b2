/*
 * Performs an update check that blocks until the reply arrives. It builds an update-list request
 * from fixed values plus the app's channel id and version name, sends it synchronously through
 * Mtop, and maps the JSON data into an UpdateResult. Because syncRequest waits for the reply,
 * calling this on the UI thread stalls the UI.
 */
package com.telnenor.aladdin.app.update.request;

import android.content.Context;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.update.data.MtopAtlasGetBaseUpdateListRequest;
import com.telnenor.aladdin.app.update.data.UpdateResult;
import com.telnenor.aladdin.app.utils.AppUtils;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class UpdateRequestModule {

    public static UpdateResult getUpdateResult(Context context) {
        // Stays null when the API call fails or the data object is missing, so callers must
        // null-check the result.
        UpdateResult updateResult = null;
        MtopAtlasGetBaseUpdateListRequest updateRequest = new MtopAtlasGetBaseUpdateListRequest();
        updateRequest.group = "taobao-wao";
        updateRequest.name = AladdinApplication.getChannerId();
        updateRequest.androidVersion = "9";
        updateRequest.version = AppUtils.getVersionName(context);
        Mtop mtop = Mtop.instance(context.getApplicationContext());
        MtopResponse mtopResponse = mtop.build(updateRequest, AladdinApplication.getTtid()).syncRequest();
        if (mtopResponse.isApiSuccess()) {
            JSONObject jsonObject = mtopResponse.getDataJsonObject();
            if (jsonObject != null) {
                updateResult = new UpdateResult();
                updateResult.setHasAvailableUpdate(jsonObject.optBoolean("hasAvailableUpdate"));
                JSONObject updateInfo = jsonObject.optJSONObject("updateInfo");
                // Without updateInfo the result carries only the availability flag; optString
                // turns each missing key into an empty string, not null.
                if (null != updateInfo) {
                    updateResult.setName(updateInfo.optString("name"));
                    updateResult.setInfo(updateInfo.optString("info"));
                    updateResult.setUrl(updateInfo.optString("url"));
                    updateResult.setVersion(updateInfo.optString("version"));
                    updateResult.setSize(updateInfo.optString("size"));
                    updateResult.setType(updateInfo.optString("type"));
                    updateResult.setMd5(updateInfo.optString("md5"));
                }
            }
        }
        return updateResult;
    }
}
