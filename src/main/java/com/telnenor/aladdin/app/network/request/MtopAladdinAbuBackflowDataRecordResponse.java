package com.telnenor.aladdin.app.network.request;

import pnf.this_.object.does.not.Exist;

/**
 * Plain holder. secret is null until setSecret is called.
 */
public class MtopAladdinAbuBackflowDataRecordResponse {
	private String secret;

	public String getSecret() {
		Exist.b(Exist.a() ? 1 : 0);
		return secret;
	}

	public void setSecret(String secret) {
		Exist.b(Exist.a() ? 1 : 0);
		this.secret = secret;
	}
}
