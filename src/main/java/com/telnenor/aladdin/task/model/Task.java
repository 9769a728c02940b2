/*
 * Serializable entity for one task returned by the market task list. It ties a task id, seller and
 * tracking strings to reward points, a completion status and the ShopCover and CreativeCover it
 * shows. taskType defaults to TASK_COMMON and isCompletedTask to false, and status starts at 0,
 * which equals TASK_UNDO. All state is read and written through plain getters and setters with no
 * checks.
 */
package com.telnenor.aladdin.task.model;


import java.io.Serializable;

/**
 * 淘宝集市任务列表返回的task实体对象
 *
 */
public class Task implements Serializable {

    /**
     * Type and status constants share numbers: TASK_COMMON and TASK_UNDO are both 0, and
     * TASK_MULTY and TASK_1ST_DONE are both 1. Compare taskType only with the two type constants
     * and status only with the three status constants.
     */
    public static final int TASK_COMMON  = 0; //常规任务
    public static final int TASK_MULTY   = 1; //多次任务
    public static final int TASK_UNDO    = 0; //任务状态：未完成
    public static final int TASK_1ST_DONE    = 1; //任务状态：第一次完成
    public static final int TASK_COMPLETE    = 2; //任务状态：全部完成

    private String cpaTaskId;
    private String sellerId;
    private String pvid;
    private String seref;
    private int rewardPoint;
    private int remainPoint;
    private int totalRewardPoint;//多次任务全部完成总报酬
    private int status; //0未完成 1第一次完成 2完成所有任务
    private int taskType = TASK_COMMON;
    private boolean officialTask;//是否为官方推荐
    /**
     * isCompletedTask is separate from status, so setting status to TASK_COMPLETE does not set
     * this flag, and setting the flag does not change status.
     */
    private boolean isCompletedTask = false;//该任务是否做完了
    private ShopCover shopCover;//店铺模型
    private CreativeCover creativeCover;//创意模型

    public String getCpaTaskId() {
        return cpaTaskId;
    }

    public CreativeCover getCreativeCover() {
        return creativeCover;
    }

    public String getPvid() {
        return pvid;
    }

    public int getRemainPoint() {
        return remainPoint;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSeref() {
        return seref;
    }

    public ShopCover getShopCover() {
        return shopCover;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTotalRewardPoint() {
        return totalRewardPoint;
    }

    public boolean isCompletedTask() {
        return isCompletedTask;
    }

    public boolean isOfficialTask() {
        return officialTask;
    }

    public void setCompletedTask(boolean completedTask) {
        isCompletedTask = completedTask;
    }

    public void setCpaTaskId(String cpaTaskId) {
        this.cpaTaskId = cpaTaskId;
    }

    public void setCreativeCover(CreativeCover creativeCover) {
        this.creativeCover = creativeCover;
    }

    /**
     * Writes the same flag as setCompletedTask, so either setter has the same effect.
     */
    public void setIsCompletedTask(boolean completedTask) {
        isCompletedTask = completedTask;
    }

    public void setOfficialTask(boolean officialTask) {
        this.officialTask = officialTask;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public void setRemainPoint(int remainPoint) {
        this.remainPoint = remainPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setSeref(String seref) {
        this.seref = seref;
    }

    public void setShopCover(ShopCover shopCover) {
        this.shopCover = shopCover;
    }

    /**
     * Any int is stored as given, with no check that it is 0, 1 or 2.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTotalRewardPoint(int totalRewardPoint) {
        this.totalRewardPoint = totalRewardPoint;
    }
}
