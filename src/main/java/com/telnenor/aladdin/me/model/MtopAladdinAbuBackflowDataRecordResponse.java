/*
 * Response holder with one string field, secret. It is null until setSecret is called.
 */
package com.telnenor.aladdin.me.model;


public class MtopAladdinAbuBackflowDataRecordResponse {
    private String secret;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
