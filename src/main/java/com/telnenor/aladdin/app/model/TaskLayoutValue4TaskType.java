/*
 * Holds the fixed display values for one task type: a title, a tip flag with its text, and an int
 * kept for the available state. The constructor sets all four, and the setters can replace them
 * without any checks.
 */
package com.telnenor.aladdin.app.model;

/**
 * 任务展示类型 HardCode
 *
 */
public class TaskLayoutValue4TaskType {
    private String title;

    private boolean isTipVisible;

    private String tipText;

    /**
     * Stored and returned as the same plain int, with no conversion.
     */
    private int colorAvailable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getColorAvailable() {
        return colorAvailable;
    }

    public void setColorAvailable(int colorAvailable) {
        this.colorAvailable = colorAvailable;
    }

    public TaskLayoutValue4TaskType(String title, boolean is, String tipText, int colorAvailable) {

        this.title = title;
        this.isTipVisible = is;
        this.tipText = tipText;
        this.colorAvailable = colorAvailable;
    }
}
