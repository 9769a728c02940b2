/*
 * Picks the next task after a given position in the task list held by TaskOnClickAnimationModule
 * and builds the URL that opens its detail page. getDetailUrl skips null tasks, completed tasks
 * and tasks whose id is in the module's clicked set. It returns a NextDetailUrl holding that URL,
 * the task's list index and its task id, or null when no later task qualifies.
 */
package com.telnenor.aladdin.app.ui.webview;

import android.text.TextUtils;

import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.model.Task;
import com.telnenor.aladdin.app.model.TaskOnClickAnimationModule;
import com.telnenor.aladdin.app.utils.AliLog;

import java.util.List;

public class DetailNextModule {
    /**
     * Shared singleton that supplies both the task list and the set of already clicked task ids.
     */
    private TaskOnClickAnimationModule taskOnClickAnimationModule;

    public DetailNextModule() {
        taskOnClickAnimationModule = TaskOnClickAnimationModule.getInstance();
    }

    public class NextDetailUrl {
        public String url;
        public int idx;
        public String cpsTaskId;
    }

    /**
     * Returns null when the list is null, when intIdx is at or past its end, or when no later task
     * qualifies; for example, intIdx 2 starts the scan at index 3, and intIdx -1 starts it at
     * index 0.
     */
    public NextDetailUrl getDetailUrl(int intIdx) {

        List<Task> arrData = taskOnClickAnimationModule.getItemList();
        if (null == arrData) {
            return null;
        }

        if (intIdx >= arrData.size()) {
            return null;
        }

        int length = arrData.size();
        NextDetailUrl result = new NextDetailUrl();
        Task task;
        String forwardURL, seref, aladdin_genie_seref;
        // find the next task after intIdx that is neither completed nor already clicked
        for (int i = intIdx + 1; i < length; i++) {
            task = arrData.get(i);
            if (task == null || task.isCompletedTask()) {
                continue;
            }

            if (taskOnClickAnimationModule.getClickedTaskSet().contains(task.getCpaTaskId()))
                continue;

            // Both suffixes are empty when the task has no seref, so neither URL gets an empty
            // parameter.
            seref = TextUtils.isEmpty(task.getSeref()) ? "" : "&seref=" + task.getSeref();
            aladdin_genie_seref = TextUtils.isEmpty(task.getSeref()) ? "" : "&aladdin_genie_seref=" + task.getSeref();

            // Official tasks open their creative's landing URL with the task id passed as
            // waoTaskId; all other tasks open the detail route in the home page's fragment, with
            // shop, creative, seller, pvid and page ids.
            if (task.isOfficialTask()) {
                forwardURL = MBGenieApi.getRefactorUrl(task.getCreativeCover().getLandingUrl(), "", "waoTaskId=" + task.getCpaTaskId() + aladdin_genie_seref);
            } else {
                forwardURL = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString()) + "#pt=detail&taskId=" + task.getCpaTaskId() + "&shopId=" + task.getShopCover().getShopId() + "&creativeId=" + task.getCreativeCover().getAdvCreativeId() + "&sellerId=" + task.getSellerId() + "&algopvid=" + task.getPvid() + "&creativePageId=" + task.getCreativeCover().getCmsPageId() + seref;
            }

            AliLog.LogD("forwardURL:" + forwardURL);
            result.url = forwardURL;
            result.idx = i;
            result.cpsTaskId = task.getCpaTaskId();
            return result;
        }

        return null;
    }
}
