/*
 * Callback the app extends to receive a finished redemption order.
 */
package com.telnenor.aladdin.genie.sdk;

public abstract class MBGenieRedeemingCallBack {

	public abstract void redeemingOrderFinished(MBGenieOrderItem orderItem);

}
