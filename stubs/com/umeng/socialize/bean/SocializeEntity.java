/*
 * Stand-in for the social share SDK's share entity (com.umeng.socialize.bean.SocializeEntity):
 * the service a share outcome belongs to, by its descriptor.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
