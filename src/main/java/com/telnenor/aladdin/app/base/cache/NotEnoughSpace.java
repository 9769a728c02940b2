/*
 * Checked exception that just passes its description to Exception.
 */
package com.telnenor.aladdin.app.base.cache;

public class NotEnoughSpace extends Exception {

	public NotEnoughSpace(String desc) {
		super(desc);
	}

}
