/*
 * Stand-in for the mtop JS bridge plug-in (com.taobao.mtop.wvplugin.MtopWVPlugin): registered as "MtopWVPlugin",
 * its action "send" sends {"api","v","data"} through the mtop client and hands the answer's JSON back to the page.
 */
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopWVPlugin extends WVApiPlugin {

    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin.class);
    }

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(params);
            final MtopRequest request = new MtopRequest();
            request.setApiName(json.optString("api"));
            request.setVersion(json.optString("v", "1.0"));
            JSONObject data = json.optJSONObject("data");
            request.setData(data == null ? "{}" : data.toString());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MtopResponse response = Mtop.instance(null).build(request, null).syncRequest();
                    byte[] bytes = response.getBytedata();
                    String answer = bytes == null ? "{}" : new String(bytes);
                    if (response.isApiSuccess()) {
                        callback.success(answer);
                    } else {
                        callback.error(answer);
                    }
                }
            }).start();
        } catch (Exception e) {
            callback.error(e.toString());
        }
        return true;
    }
}
