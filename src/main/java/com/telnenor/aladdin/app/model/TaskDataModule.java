/*
 * Keeps one shared task list and builds the URLs that open its tasks. updateTaskList fills the
 * list from each response page and keeps only tasks that pass isTaskValid; getShareTaskUrl,
 * getNextTaskUrl and getTask read it by index. Beside the list sits a set of clicked task ids:
 * setTaskClicked fills it, getNextTaskUrl skips the ids in it, and only resetClickedStatus clears
 * it, so a refresh keeps earlier clicks.
 */
package com.telnenor.aladdin.app.model;

import android.text.TextUtils;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.utils.AliLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封装 Task 相关的 Model 数据处理
 *
 * 处理URL 逻辑
 *
 */
public class TaskDataModule {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one list and one clicked set.
     */
    private static TaskDataModule instance = new TaskDataModule();

    private TaskDataModule() {

        tasks = null;
        totalTaskCount = 0;
        // The set has no field initializer, so it must be created here; the two lines above repeat
        // the defaults their fields already get.
        clickedTaskSet = new HashSet<String>();
    }

    public static TaskDataModule getInstance() {

        return instance;
    }

    private List<Task> tasks = null;

    private int totalTaskCount = 0;

    private Set<String> clickedTaskSet;

    /**
     * Official tasks get their creative landing URL rewritten with a waoTaskId parameter. Other
     * tasks get the home URL with the task's detail fields in the fragment. Both kinds carry an
     * aladdin_sinfo value, which getNextTaskUrl leaves out.
     */
    public String getShareTaskUrl(int idx){
        String urlAfter = null;
        String seref = "";
        Task task = tasks.get(idx);
        if(task != null){
            if(TextUtils.isEmpty(task.getSeref())){
                seref = "";
            }else{
                // A seref of "abc" gives "&seref=abc", which only the non-official fragment uses;
                // the next block's "&aladdin_genie_seref=abc" goes only into official URLs.
                seref = "&seref="+task.getSeref();
            }
            String genieSerefParam = "";
            if(TextUtils.isEmpty(task.getSeref())){
                genieSerefParam = "";
            }else{
                genieSerefParam = "&aladdin_genie_seref="+task.getSeref();
            }
            if(task.isOfficialTask()){
                String urlBefore = MBGenieApi.getRefactorUrl(task.getCreativeCover().getLandingUrl(),"","waoTaskId="+task.getCpaTaskId()+genieSerefParam);
                urlAfter = urlBefore + "&aladdin_sinfo=" + AladdinApplication.getTtid();
            }else{
                String urlBefore = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString());
                urlAfter = urlBefore + "&aladdin_sinfo=" + AladdinApplication.getTtid() + "#pt=detail&taskId="+task.getCpaTaskId()+"&shopId="+task.getShopCover().getShopId()+"&creativeId="+task.getCreativeCover().getAdvCreativeId()+"&sellerId="+task.getSellerId()+"&algopvid="+task.getPvid()+"&creativePageId="+task.getCreativeCover().getCmsPageId()+seref;
            }
        }
        return urlAfter;
    }

    /**
     * Non-static, so it can only be created through a TaskDataModule instance; cpsTaskId holds the
     * task's getCpaTaskId value, ready to pass to setTaskClicked.
     */
    public class NextTaskUrl {
        public String url;
        public int idx;
        public String cpsTaskId;
    }

    /**
     * Scans from currentIdx + 1 for the first non-null task that is neither completed nor clicked;
     * a currentIdx of -1 starts the scan at index 0. Returns null when the list is missing,
     * currentIdx is past its end, or no later task qualifies. The task it finds is not marked
     * clicked, so the same index returns it again until setTaskClicked is called.
     */
    public NextTaskUrl getNextTaskUrl(int currentIdx) {

        if (null == tasks || currentIdx >= tasks.size()) {
            return null;
        }

        int size = tasks.size();

        NextTaskUrl result = new NextTaskUrl();

        for(int i=currentIdx+1; i<size; i++) {

            Task t = tasks.get(i);
            if (null == t) {
                continue;
            }

            if (t.isCompletedTask()) {
                continue;
            }

            if (isTaskClicked(t.getCpaTaskId())) {
                continue;
            }

            String forwardURL;

            String seref = "";
            if(TextUtils.isEmpty(t.getSeref())){
                seref = "";
            }else{
                seref = "&seref="+t.getSeref();
            }

            String genieSerefParam = "";
            if(TextUtils.isEmpty(t.getSeref())){
                genieSerefParam = "";
            }else{
                genieSerefParam = "&aladdin_genie_seref="+t.getSeref();
            }

            if (t.isOfficialTask()) {
                String urlBefore = MBGenieApi.getRefactorUrl(t.getCreativeCover().getLandingUrl(),"","waoTaskId="+t.getCpaTaskId()+genieSerefParam);
                forwardURL = urlBefore;
            } else {
                String urlBefore = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString());
                forwardURL = urlBefore + "#pt=detail&taskId="+t.getCpaTaskId()+"&shopId="+t.getShopCover().getShopId()+"&creativeId="+t.getCreativeCover().getAdvCreativeId()+"&sellerId="+t.getSellerId()+"&algopvid="+t.getPvid()+"&creativePageId="+t.getCreativeCover().getCmsPageId()+seref;
            }

            AliLog.LogD("forwardURL:" + forwardURL);

            result.url = forwardURL;
            result.idx = i;
            result.cpsTaskId = t.getCpaTaskId();
            return result;
        }

        return null;
    }

    public void setTaskClicked(String cpsTaskId) {
        clickedTaskSet.add(cpsTaskId);
    }

    /**
     * 更新列表
     * @param isRefresh 为 true 时先清空列表
     */
    public void updateTaskList(TaskResponseData data, boolean isRefresh) {

        // A null response leaves both the list and the total count unchanged.
        if (null == data) {
            return;
        }

        // Without a refresh the new page is appended, so indexes from earlier pages stay valid.
        if (isRefresh || tasks == null) {

            tasks = new ArrayList<Task>();
        }

        List<Task> publicTaskList = new ArrayList<Task>();

        String pvid = data.getPvid();
        List<Task> tempTaskList = data.getResult();
        Task officeTask = data.getOfficialTask();
        // Overwritten on each call, so it holds the latest response's total rather than a sum.
        totalTaskCount = data.getTotal();

        // The official task goes before that page's public tasks. For example, a refresh with a
        // valid official task and three results, one of them lacking a shop id, leaves three tasks
        // with the official one at index 0.
        if (isTaskValid(officeTask)) {
            officeTask.setPvid(pvid);
            officeTask.setIsOfficialTask(true);
            tasks.add(officeTask);
        }

        if(null != tempTaskList && tempTaskList.size() > 0) {

            for (Task t : tempTaskList) {

                if (isTaskValid(t)) {
                    t.setPvid(pvid);
                    publicTaskList.add(t);
                }
            }

            tasks.addAll(publicTaskList);
        }
    }

    /**
     * Returns the module's own list, which is null before the first update.
     */
    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Returns null rather than throwing when the list is missing or the index is outside 0 to size
     * - 1.
     */
    public Task getTask(int index){
        Task task = null;
        if(tasks != null && index < tasks.size() && index >=0){
            task = tasks.get(index);
        }
        return task;
    }

    public int getTotalTaskCount() {
        return totalTaskCount;
    }

    public boolean isTaskClicked(String cpsTaskId) {
        return clickedTaskSet.contains(cpsTaskId);
    }

    public void resetClickedStatus() {
        clickedTaskSet.clear();
    }

    /**
     * updateTaskList drops any task that has no shop cover, or whose shop id or seller id is
     * empty.
     */
    public static boolean isTaskValid(Task t) {
        return null != t && null != t.getShopCover() && !TextUtils.isEmpty(t.getShopCover().getShopId()) && !TextUtils.isEmpty(t.getShopCover().getSellerId());
    }
}
