package com.taobao.prometheus;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public class AgooInitAction implements InitAction, IAppReceiver {

    private static AgooInitAction sAgooInitAction;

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
        ACCSManager.bindApp(application, SdkInit.getAppKey(), SdkInit.sTTid, this);
    }

    @Override
    public String getService(String s) {
        String clz = serviceMap.get(s);
        if (TextUtils.isEmpty(clz)) clz = "";
        return clz;
    }

    @Override
    public void onBindApp(int i) {

    }

    @Override
    public void onBindUser(String s, int i) {

    }

    @Override
    public void onSendData(String s, int i) {

    }

    @Override
    public void onData(String s, String s1, byte[] bytes) {

    }

    @Override
    public void onUnbindUser(int i) {

    }

    @Override
    public void onUnbindApp(int i) {

    }

    @Override
    public Map<String, String> getAllServices() {
        return serviceMap;
    }

}
