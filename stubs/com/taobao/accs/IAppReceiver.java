/*
 * Stand-in for the persistent-connection (ACCS) SDK's app callback (com.taobao.accs.IAppReceiver).
 */
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {

    String getService(String serviceId);

    Map<String, String> getAllServices();

    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onSendData(String dataId, int errorCode);

    void onData(String userId, String dataId, byte[] data);

    void onUnbindUser(int errorCode);

    void onUnbindApp(int errorCode);
}
