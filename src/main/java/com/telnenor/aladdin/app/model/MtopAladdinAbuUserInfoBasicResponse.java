/*
 * Plain mutable holder for a user's basic account data: point balance, binding flag, id, nickname,
 * level and order count. Each getter and setter reads or stores its field directly with no checks,
 * so a field that is never set keeps the Java default: 0 for the ints, false for the flag and null
 * for the strings.
 */
package com.telnenor.aladdin.app.model;

public class MtopAladdinAbuUserInfoBasicResponse {
    private int currentPoint;
    private boolean hasBinding;
    private String userId;
    private String userNickName;
    private int userLevel;
    private int orderCount;

    public int getCurrentPoint() {
        return currentPoint;
    }

    public boolean isHasBinding() {
        return hasBinding;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setHasBinding(boolean hasBinding) {
        this.hasBinding = hasBinding;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
