/*
 * Holds the fixed display values for one reward type: a text for when the task is available, a
 * text for when it is not, and whether to show a tip and what it says. The constructor sets all
 * four and each setter replaces one, with no checks, so null texts pass through.
 */
package com.telnenor.aladdin.app.model;

/**
 * 任务展示类型:Harcode字段
 *
 */
public class TaskLayoutValue4RewardType {
    private String creTextAvailable;

    private String creTextUnavilable;

    private boolean isTipVisible;

    private String tipText;

    public String getCreTextAvailable() {
        return creTextAvailable;
    }

    public void setCreTextAvailable(String creTextAvailable) {
        this.creTextAvailable = creTextAvailable;
    }

    public String getCreTextUnavilable() {
        return creTextUnavilable;
    }

    public void setCreTextUnavilable(String creTextUnavilable) {
        this.creTextUnavilable = creTextUnavilable;
    }

    public boolean isTipVisible() {
        return isTipVisible;
    }

    public void setIsTipVisible(boolean is) {
        this.isTipVisible = is;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    /**
     * The arguments are stored in the order given, and is becomes the tip visibility flag.
     */
    public TaskLayoutValue4RewardType(String creTextAvailable, String creTextUnavilable, boolean is, String tipText) {

        this.creTextAvailable = creTextAvailable;
        this.creTextUnavilable = creTextUnavilable;
        this.isTipVisible = is;
        this.tipText = tipText;
    }
}
