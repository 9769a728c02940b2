package com.telnenor.aladdin.task.model;

import com.taobao.nbcache.BuildConfign;

import java.io.Serializable;

/**
 * 淘宝集市任务列表返回的task实体对象
 *
 */
public class Task implements Serializable {

    /**
     * TASK_COMMON and TASK_MULTY are values for taskType. TASK_UNDO, TASK_1ST_DONE and
     * TASK_COMPLETE are values for status. The values 0 and 1 appear in both sets, so compare each
     * field only against its own constants.
     */
    public static final int TASK_COMMON  = 0; //常规任务
    public static final int TASK_MULTY   = 1; //多次任务
    public static final int TASK_UNDO    = 0; //任务状态：未完成
    public static final int TASK_1ST_DONE    = 1; //任务状态：第一次完成
    public static final int TASK_COMPLETE    = 2; //任务状态：全部完成

    /**
     * Ids are kept as String here, while the focus and collect requests take them as long.
     */
    private String cpaTaskId;
    private String sellerId;
    private String pvid;
    private String seref;
    private int rewardPoint;
    private int remainPoint;
    private int totalRewardPoint;//多次任务全部完成总报酬
    /**
     * Defaults to 0, which equals TASK_UNDO. The setter accepts any int, including values outside
     * 0–2.
     */
    private int status; //0未完成 1第一次完成 2完成所有任务
    /**
     * Defaults to TASK_COMMON. The setter does not restrict the value to the two type constants.
     */
    private int taskType = TASK_COMMON;
    private boolean officialTask;//是否为官方推荐
    /**
     * Independent of status. Setting status to TASK_COMPLETE leaves this flag unchanged, and
     * neither value is derived from the other.
     */
    private boolean isCompletedTask = false;//该任务是否做完了
    /**
     * Both covers default to null and are serialized along with the Task, so their classes must
     * remain Serializable.
     */
    private ShopCover shopCover;//店铺模型
    private CreativeCover creativeCover;//创意模型

    public String getCpaTaskId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return cpaTaskId;
    }

    public CreativeCover getCreativeCover() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return creativeCover;
    }

    public String getPvid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return pvid;
    }

    public int getRemainPoint() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return remainPoint;
    }

    public int getRewardPoint() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return rewardPoint;
    }

    public String getSellerId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return sellerId;
    }

    public String getSeref() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return seref;
    }

    public ShopCover getShopCover() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return shopCover;
    }

    public int getStatus() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return status;
    }

    public int getTaskType() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return taskType;
    }

    public int getTotalRewardPoint() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return totalRewardPoint;
    }

    public boolean isCompletedTask() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return isCompletedTask;
    }

    public boolean isOfficialTask() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return officialTask;
    }

    /**
     * setCompletedTask and setIsCompletedTask both write isCompletedTask and behave identically.
     */
    public void setCompletedTask(boolean completedTask) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        isCompletedTask = completedTask;
    }

    public void setCpaTaskId(String cpaTaskId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.cpaTaskId = cpaTaskId;
    }

    public void setCreativeCover(CreativeCover creativeCover) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.creativeCover = creativeCover;
    }

    public void setIsCompletedTask(boolean completedTask) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        isCompletedTask = completedTask;
    }

    public void setOfficialTask(boolean officialTask) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.officialTask = officialTask;
    }

    public void setPvid(String pvid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.pvid = pvid;
    }

    public void setRemainPoint(int remainPoint) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.remainPoint = remainPoint;
    }

    public void setRewardPoint(int rewardPoint) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.rewardPoint = rewardPoint;
    }

    public void setSellerId(String sellerId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.sellerId = sellerId;
    }

    public void setSeref(String seref) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.seref = seref;
    }

    public void setShopCover(ShopCover shopCover) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.shopCover = shopCover;
    }

    public void setStatus(int status) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.status = status;
    }

    public void setTaskType(int taskType) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.taskType = taskType;
    }

    public void setTotalRewardPoint(int totalRewardPoint) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.totalRewardPoint = totalRewardPoint;
    }
}
