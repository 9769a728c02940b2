/*
 * Holds a user's current point count, binding flag, level and order count. Each field has a plain
 * getter and setter with no range checks, so negative values pass through.
 */
package com.telnenor.aladdin.app.model;

public class UserMgbInfo {
    private int  currentPoint;
    private boolean hasBinding;

    public int getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(int currentPoint) {
        this.currentPoint = currentPoint;
    }

    public boolean isHasBinding() {
        return hasBinding;
    }

    public void setHasBinding(boolean hasBinding) {
        this.hasBinding = hasBinding;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Declared after the accessors, these still read as 0 until they are set.
     */
    private int  userLevel;
    private int  orderCount;


}
