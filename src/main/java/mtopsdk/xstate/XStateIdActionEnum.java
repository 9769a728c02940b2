package mtopsdk.xstate;

import com.taobao.nbcache.BuildConfign;

public enum  XStateIdActionEnum {

	NQ("com.taobao.mtopsdk.xstate.nq", "nq"),
	NETTYPE("com.taobao.mtopsdk.xstate.netType", "netType");

	XStateIdActionEnum(String action, String key) {
		this.action = action;
		this.key = key;
	}

	public String getAction() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return action;
	}

	public String getKey() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return key;
	}

	/**
	 * Enum constants are single shared instances, so changing action or key here changes it for
	 * every user in the process.
	 */
	public void setAction(String action) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.action = action;
	}

	public void setKey(String key) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.key = key;
	}

	private String action;
	private String key;
}
