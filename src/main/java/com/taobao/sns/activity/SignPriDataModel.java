/*
 * Sends one request to a sign-result check API and, on success, shows SignPriDialog with the
 * decoded reply. doCheck takes a URL, passes its whole query string as the request parameter, and
 * decodeResult turns the reply's "data" object into a SignPriResult for the dialog. Only one
 * instance exists, created lazily by getInstance.
 */
package com.taobao.sns.activity;

import android.net.Uri;

import com.taobao.sns.app.home.view.SignPriDialog;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;

public class SignPriDataModel extends RxMtopRequest<SignPriDataModel.SignPriResult> {

    private SignPriDataModel(){
        setApiInfo(ApiInfo.API_ALIPAYSIGN_RESULT_JUDGE);
    }

    private static SignPriDataModel sSignPriDataModel;
    /**
     * The constructor is private, so this lazy getter is the only way an instance is made.
     */
    public static SignPriDataModel getInstance(){
        if(sSignPriDataModel == null){
            sSignPriDataModel = new SignPriDataModel();
        }
        return sSignPriDataModel;
    }

    /**
     * The query is sent raw, not split into parameters; for "a?x=1&y=2" the value is "x=1&y=2".
     */
    public void doCheck(String url){
        Uri uri = Uri.parse(url);
        if(uri != null){
            String urlQuery = uri.getQuery();
            SignPriDataModel signPriDataModel = SignPriDataModel.getInstance();
            signPriDataModel.appendParam("signmentResult", urlQuery);
            signPriDataModel.sendRequest(new RxMtopResult<SignPriResult>(){
                @Override
                public void result(RxMtopResponse<SignPriResult> response) {
                    // Failed requests are dropped without notice; only a successful reply shows
                    // the dialog.
                    if(response.isReqSuccess){
                        SignPriDialog.doShow(response.result);
                    }
                }
            });
        }
    }
    @Override
    public SignPriResult decodeResult(SafeJSONObject obj) {
        // The result fields are read from the nested "data" object, not from the top level of the
        // reply.
        SafeJSONObject object = obj.optJSONObject("data");
        return new SignPriResult(object);
    }

    /**
     * One field per key of the "data" object, named the same; they feed the dialog's title, text
     * and two buttons.
     */
    public class SignPriResult {
        public boolean judgeResult;
        public String title;
        public String message;
        public String firstButton;
        public String secondButton;
        public String firstUrl;
        public String secondUrl;

        public SignPriResult(SafeJSONObject obj) {
            judgeResult = obj.optBoolean("judgeResult");
            title = obj.optString("title");
            message = obj.optString("message");
            firstButton = obj.optString("firstButton");
            secondButton = obj.optString("secondButton");
            firstUrl = obj.optString("firstUrl");
            secondUrl = obj.optString("secondUrl");
        }
    }
}
