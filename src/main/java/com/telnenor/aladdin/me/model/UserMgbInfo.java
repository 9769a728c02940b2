package com.telnenor.aladdin.me.model;

import com.taobao.nbcache.BuildConfign;

/**
 * Plain holder with no checks. Until set, the int fields read 0 and hasBinding reads false, so an
 * unfilled object looks like level 0 with no binding.
 */
public class UserMgbInfo {
	private int userLevel;

	private boolean hasBinding;

	private int currentPoint;

	private int orderCount;

	public int getCurrentPoint() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return currentPoint;
	}

	public int getOrderCount() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return orderCount;
	}

	public int getUserLevel() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return userLevel;
	}

	public boolean isHasBinding() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return hasBinding;
	}

	public void setCurrentPoint(int currentPoint) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.currentPoint = currentPoint;
	}

	public void setHasBinding(boolean hasBinding) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.hasBinding = hasBinding;
	}

	public void setOrderCount(int orderCount) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.orderCount = orderCount;
	}

	public void setUserLevel(int userLevel) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.userLevel = userLevel;
	}

}
