/*
 * Stand-in for the social share SDK's service kind (com.umeng.socialize.bean.RequestType).
 */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
