package com.telnenor.aladdin.app.network.request;

import com.taobao.nbcache.BuildConfign;

/**
 * Plain holder. secret is null until setSecret is called.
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
