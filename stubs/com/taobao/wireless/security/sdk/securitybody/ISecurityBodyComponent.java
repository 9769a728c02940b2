/*
 * Stand-in for the security guard SDK's device-risk component (com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent).
 */
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {

    boolean initSecurityBody(String appKey);

    String getSecurityBodyData(String timestamp);
}
