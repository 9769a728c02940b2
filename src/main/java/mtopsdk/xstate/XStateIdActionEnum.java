/*
 * Two constants, each pairing an action string with a short key. Since each constant is a single
 * shared instance, the setters change it for every caller in the process.
 */
package mtopsdk.xstate;


public enum  XStateIdActionEnum {

	NQ("com.taobao.mtopsdk.xstate.nq", "nq"),
	NETTYPE("com.taobao.mtopsdk.xstate.netType", "netType");

	XStateIdActionEnum(String action, String key) {
		this.action = action;
		this.key = key;
	}

	public String getAction() {
		return action;
	}

	public String getKey() {
		return key;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private String action;
	private String key;
}
