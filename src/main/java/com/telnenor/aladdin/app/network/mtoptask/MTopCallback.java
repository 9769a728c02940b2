/*
 * Result hook for MTopTask: onSuccess with converted data, onFailed with an MTopError.
 */
package com.telnenor.aladdin.app.network.mtoptask;

public interface MTopCallback {
	public void onSuccess(Object object);

	public void onFailed(MTopError mTopError);
}
