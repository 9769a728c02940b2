/*
 * Plain holder with one string field and its getter and setter; the field stays null until set.
 */
package com.telnenor.aladdin.app.network.request;


public class MtopAladdinAbuBackflowDataRecordResponse {
	private String secret;

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
