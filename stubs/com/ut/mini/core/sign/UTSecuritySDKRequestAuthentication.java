/*
 * Stand-in for the user-tracking SDK's request signer (com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication):
 * it holds the app key the uploads would be signed with. The stand-in uploads and signs nothing.
 */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication {

    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }
}
