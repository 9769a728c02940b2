/*
 * Stand-in for the share password SDK's generator (com.taobao.taopassword.generate.TaoPasswordGenerate).
 * It asks the mtop gateway for a password through the mtop client (API
 * mtop.taobao.wireless.share.password.generate 1.0, named after the SDK's lookup request; data: the
 * share content's fields plus "action") and binds the answer's data object into TPOutputData.
 */
package com.taobao.taopassword.generate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.taopassword.data.TPOutputData;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.taopassword.listener.TPShareHandler;
import com.taobao.taopassword.listener.TPShareListener;
import com.taobao.taopassword.type.TPAction;
import com.taobao.taopassword.type.TPTargetType;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class TaoPasswordGenerate {

    private static final TaoPasswordGenerate INSTANCE = new TaoPasswordGenerate();

    private AsyncTask<Void, Void, TPOutputData> mTask;

    public static TaoPasswordGenerate instance() {
        return INSTANCE;
    }

    /** Answers on the main thread; the result's passwordText stays null when the gateway gives none. */
    public void generateTaoPassword(final Context context, TPShareContent content, TPAction action,
                                    final TPShareListener listener, final String ttid) {
        JSONObject data = (JSONObject) JSON.toJSON(content);
        data.put("action", action.name());
        final MtopRequest request = new MtopRequest();
        request.setApiName("mtop.taobao.wireless.share.password.generate");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        request.setData(data.toJSONString());
        mTask = new AsyncTask<Void, Void, TPOutputData>() {
            @Override
            protected TPOutputData doInBackground(Void... params) {
                MtopResponse response = Mtop.instance(context).build(request, ttid).syncRequest();
                if (response.isApiSuccess() && response.getDataJsonObject() != null) {
                    return JSON.parseObject(response.getDataJsonObject().toString(), TPOutputData.class);
                }
                return new TPOutputData();
            }

            @Override
            protected void onPostExecute(TPOutputData result) {
                listener.didPasswordRequestFinished(new TPShareHandler(), result);
            }
        };
        mTask.execute();
    }

    /** Drops the pending generation: its listener is not called. */
    public void cancel() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    public boolean isInstallApp(Context context, TPTargetType target) {
        return isInstallApp(context, target.packageName);
    }

    public boolean isInstallApp(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
