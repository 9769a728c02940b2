/*
 * Mutable holder for a user's level, binding state, current points and order count. The int fields
 * start at 0 and the boolean starts false until set.
 */
package com.telnenor.aladdin.me.model;


public class UserMgbInfo {
	private int userLevel;

	/**
	 * The getter is named isHasBinding, following the usual boolean getter form built from the
	 * field name.
	 */
	private boolean hasBinding;

	private int currentPoint;

	private int orderCount;

	public int getCurrentPoint() {
        return currentPoint;
	}

	public int getOrderCount() {
        return orderCount;
	}

	public int getUserLevel() {
        return userLevel;
	}

	public boolean isHasBinding() {
        return hasBinding;
	}

	public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
	}

	public void setHasBinding(boolean hasBinding) {
        this.hasBinding = hasBinding;
	}

	public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
	}

	public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
	}

}
