/*
 * Serializable task record pairing a creative cover and a shop cover with reward points, tracking
 * ids, and type and status codes. The int constants name the values of taskType, rewardType and
 * status, but the setters accept any int without checking. Completion is held both in status and
 * in the separate isCompletedTask flag, and nothing in this class keeps the two in sync.
 */
package com.telnenor.aladdin.app.model;

import java.io.Serializable;

public class Task implements Serializable {

    /**
     * Values for taskType; a new Task starts as TASK_COMMON because of the field initializer.
     */
    public static final int TASK_COMMON = 0;
    public static final int TASK_MULTY = 1;
    public static final int TASK_PRICE = 2;

    /**
     * Values for rewardType; left unset, the int defaults to 0, which equals TASK_REWARD_JIFENBAO.
     */
    public static final int TASK_REWARD_JIFENBAO = 0;
    public static final int TASK_REWARD_HONGBAO = 1;

    private CreativeCover creativeCover;
    private ShopCover shopCover;
    private String cpaTaskId;
    private int rewardPoint;
    private int remainPoint;
    private int totalRewardPoint;
    private String sellerId;
    private String pvid;
    private String seref;
    private int taskType = TASK_COMMON;
    private boolean isCompletedTask = false;
    private int couponBudget;
    private boolean isOfficialTask;
    //任务完成是否有红包奖励
    private int rewardType; //TASK_REWARD_XXXX
    private int status;  //0:未完成今天任务 1:完成多日任务的第一天任务,2:任务已完成
    /**
     * Boxed, so it stays null until set and getFavorVoteValue can return null; unboxing that
     * result into an int throws NullPointerException.
     */
    private Integer favorVoteValue;
    /**
     * Named values for status, matching the codes listed in its field comment; an unset status is
     * 0, equal to TASK_UNDO.
     */
    public static final int TASK_UNDO = 0;
    public static final int TASK_1ST_DONE = 1;
    public static final int TASK_COMPLETE = 2;


    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getCouponBudget() {
        return couponBudget;
    }

    public void setCouponBudget(int couponBudget) {
        this.couponBudget = couponBudget;
    }

    public boolean isOfficialTask() {
        return isOfficialTask;
    }

    /**
     * The setter keeps the "is" prefix, so mapping by setter name sees the property
     * "isOfficialTask" while the getter is isOfficialTask().
     */
    public void setIsOfficialTask(boolean isOfficialTask) {
        this.isOfficialTask = isOfficialTask;
    }

    public String getCpaTaskId() {
        return cpaTaskId;
    }

    public void setCpaTaskId(String cpaTaskId) {
        this.cpaTaskId = cpaTaskId;
    }

    public int getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(int remainPoint) {
        this.remainPoint = remainPoint;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public CreativeCover getCreativeCover() {
        return creativeCover;
    }

    public void setCreativeCover(CreativeCover creativeCover) {
        this.creativeCover = creativeCover;
    }

    public ShopCover getShopCover() {
        return shopCover;
    }

    public void setShopCover(ShopCover shopCover) {
        this.shopCover = shopCover;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getSeref() {
        return seref;
    }

    public void setSeref(String seref) {
        this.seref = seref;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public boolean isCompletedTask() {
        return isCompletedTask;
    }

    /**
     * Both setters write the same flag, so it can be set under either property name,
     * "completedTask" or "isCompletedTask".
     */
    public void setCompletedTask(boolean finished) {
        isCompletedTask = finished;
    }

    public void setIsCompletedTask(boolean finished) {
        isCompletedTask = finished;
    }


    public int getTotalRewardPoint() {
        return totalRewardPoint;
    }

    public void setTotalRewardPoint(int totalRewardPoint) {
        this.totalRewardPoint = totalRewardPoint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getFavorVoteValue() {
        return favorVoteValue;
    }

    public void setFavorVoteValue(Integer favorVoteValue) {
        this.favorVoteValue = favorVoteValue;
    }
}
