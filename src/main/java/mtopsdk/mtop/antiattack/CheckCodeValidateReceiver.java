/*
 * Reacts to the anti-attack check-code broadcast by handing the CheckCodeDO it carries to the
 * listener registered in MtopProxyBase. onReceive filters on the action, then parseBroadCast moves
 * reading the extra and calling the listener onto the SDK thread pool, so onReceive itself returns
 * quickly. Nothing happens when the extra is absent or not valid, or when no listener is set.
 */
package mtopsdk.mtop.antiattack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxyBase;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;


/**
 * 接收checkCode校验广播类
 */
public class CheckCodeValidateReceiver extends BroadcastReceiver {
    private static final String TAG = "mtopsdk.CheckCodeValidateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String actionName = intent.getAction();
            // The action must match ignoring case; a null intent or any other action is ignored.
            if (!StringUtils.isBlank(actionName) && "mtopsdk.mtop.antiattack.checkcode.validate.broadcast_action".equalsIgnoreCase(actionName)) {
                TBSdkLog.i(TAG, "[onReceive]received AntiAttack CheckCode Validate broadcast. actionName=" + actionName);
                parseBroadCast(intent);
            }
        }
    }

    private void parseBroadCast(final Intent intent) {
        Runnable dealBroadCastTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // A wrong extra type throws ClassCastException here, which the Throwable catch
                    // below logs instead of letting it escape the pool task.
                    CheckCodeDO checkCodeDO = (CheckCodeDO) intent.getSerializableExtra("checkcode");
                    if(checkCodeDO != null && checkCodeDO.isValid()  && MtopProxyBase.checkCodeValidateListener != null){
                        MtopProxyBase.checkCodeValidateListener.doValidate(checkCodeDO);
                    }
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "[parseBroadCast]call CheckCodeValidateListener error ---" + e);
                }
            }
        };
        MtopSDKThreadPoolExecutorFactory.submit(dealBroadCastTask);
    }
}
