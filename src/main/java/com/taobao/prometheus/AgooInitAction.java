/*
 * Singleton that turns off push logging to TLog and binds the app to ACCS using the SDK's app key
 * and TTID. It registers itself as the receiver for that binding. It answers ACCS service lookups
 * from a fixed map of three service IDs, all pointing to one class name. Its bind, user, send and
 * data callbacks do nothing.
 */
package com.taobao.prometheus;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public class AgooInitAction implements InitAction, IAppReceiver {

    private static AgooInitAction sAgooInitAction;

    /**
     * The serviceMap field initializer runs before this constructor body, so the map already
     * exists when these puts happen.
     */
    private AgooInitAction() {
        serviceMap.put("agooSend","org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck","org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport","org.android.agoo.accs.AgooService");
    }

    private Map<String, String> serviceMap = new HashMap<>();

    public static AgooInitAction getInstance() {
        if (sAgooInitAction == null) {
            sAgooInitAction = new AgooInitAction();
        }
        return sAgooInitAction;
    }

    @Override
    public void init(Application application) {
        com.taobao.accs.utl.ALog.setUseTlog(false);
        anet.channel.util.ALog.setUseTlog(false);
        anet.channel.util.ALog.setEnableTLog(false);//关闭push tlog打印
        ACCSManager.setMode(application, 3);
        // Relies on SdkInit.init having set the application, sTTid and the app key first.
        ACCSManager.bindApp(application, SdkInit.getAppKey(), SdkInit.sTTid, this);
    }

    @Override
    public String getService(String serviceId) {
        // Unknown IDs give "" rather than null.
        String clz = serviceMap.get(serviceId);
        if (TextUtils.isEmpty(clz)) clz = "";
        return clz;
    }

    @Override
    public void onBindApp(int errorCode) {

    }

    @Override
    public void onBindUser(String userId, int errorCode) {

    }

    @Override
    public void onSendData(String dataId, int errorCode) {

    }

    @Override
    public void onData(String userId, String dataId, byte[] data) {

    }

    @Override
    public void onUnbindUser(int errorCode) {

    }

    @Override
    public void onUnbindApp(int errorCode) {

    }

    @Override
    public Map<String, String> getAllServices() {
        // Returns the live map, so any change a caller makes alters later getService results.
        return serviceMap;
    }

}
