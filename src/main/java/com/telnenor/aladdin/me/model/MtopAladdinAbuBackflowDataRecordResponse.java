package com.telnenor.aladdin.me.model;

import com.taobao.nbcache.BuildConfign;

/**
 * Holds the secret string from the backflow record call. It stays null until setSecret runs.
 */
public class MtopAladdinAbuBackflowDataRecordResponse {
    private String secret;

    public String getSecret() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return secret;
    }

    public void setSecret(String secret) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.secret = secret;
    }
}
