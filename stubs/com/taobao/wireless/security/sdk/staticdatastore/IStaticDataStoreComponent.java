/*
 * Stand-in for the security guard SDK's static data store (com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent):
 * the app keys kept in the app's protected data, by index.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {

    String getAppKeyByIndex(int index);
}
