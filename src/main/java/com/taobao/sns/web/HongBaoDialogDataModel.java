/*
 * Sends the hongbao dialog API request with src, content and scenario parameters. It turns the
 * reply into a HongBaoResponseEvent that is posted on EventCenter whether or not the request
 * succeeded. decodeResult reads the "data" object, and HongBaoDialog builds from it a DialogData
 * with a title, content and one button per option.
 */
package com.taobao.sns.web;

import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.views.dialog.DialogData;

import java.util.ArrayList;
import java.util.List;

public class HongBaoDialogDataModel extends RxMtopRequest<HongBaoDialogDataModel.HongBaoDialog> {
    private String mLocalUrl;
    private String mScenario;

    public HongBaoDialogDataModel() {
        // setUseWua changes the shared static ApiInfo object itself, so the flag stays on for
        // every later user of API_HOMGBAO_DIALOG.
        setApiInfo(ApiInfo.API_HOMGBAO_DIALOG);
        ApiInfo.API_HOMGBAO_DIALOG.setUseWua(true);
    }

    public void getDialogData(String content, String scenario) {
        mLocalUrl = content;
        // Kept so the callback can echo the request's url and scenario back in the event, which
        // lets handlers filter by scenario.
        mScenario = scenario;
        appendParam("src", "android").appendParam("content", content).appendParam("scenario",scenario);
        sendRequest(new RxMtopRequest.RxMtopResult<HongBaoDialog>() {
            @Override
            public void result(RxMtopResponse<HongBaoDialog> response) {
                HongBaoResponseEvent event = new HongBaoResponseEvent();
                // On failure dialogData stays null, and HongbaoRequest then substitutes its fixed
                // fallback dialog.
                if (response.isReqSuccess) {
                    event.dialogData = response.result;
                }
                event.localUrl=mLocalUrl;
                event.scenario=mScenario;
                event.isSuccess = response.isReqSuccess;
                EventCenter.getInstance().post(event);
            }
        });
    }

    @Override
    public HongBaoDialog decodeResult(SafeJSONObject obj) {
        SafeJSONObject data = obj.optJSONObject("data");
        return new HongBaoDialog(data);
    }

    public static class HongBaoDialog {
        public DialogData mMyDialog;
        public int mCode;

        /**
         * Reads code, title and content, then turns each entry of the "options" array into a
         * button from its "desc" and "url" fields, keeping array order.
         */
        public HongBaoDialog(SafeJSONObject obj) {
            mCode = obj.optInt("code");
            String title = obj.optString("title");
            String content = obj.optString("content");
            List<DialogData.Button> buttonList = new ArrayList<>();

            SafeJSONArray buttons = obj.optJSONArray("options");
            for (int i = 0; i < buttons.length(); i++) {
                buttonList.add(new DialogData.Button(buttons.optJSONObject(i).optString("desc"), buttons.optJSONObject(i).optString("url")));
            }
            mMyDialog = new DialogData(title, content, buttonList);
        }

        public HongBaoDialog(DialogData data, int code) {
            mMyDialog = data;
            mCode = code;
        }
    }


}
