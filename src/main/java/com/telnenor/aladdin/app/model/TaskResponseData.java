/*
 * Carries one page of a task query: paging numbers, a total, a pvid, a list of tasks and a
 * separate official task. TaskDataModule.updateTaskList reads total, pvid, result and
 * officialTask, but not page or pageSize.
 */
package com.telnenor.aladdin.app.model;

import java.util.List;

public class TaskResponseData {

    private int page;
    private int pageSize;
    private int total;
    private String pvid;
    /**
     * May be null or empty, in which case updateTaskList adds only the official task.
     */
    private List<Task> result;
    private Task officialTask;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Task> getResult() {
        return result;
    }

    public void setResult(List<Task> result) {
        this.result = result;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public Task getOfficialTask() {
        return officialTask;
    }

    public void setOfficialTask(Task officialTask) {
        this.officialTask = officialTask;
    }
}
