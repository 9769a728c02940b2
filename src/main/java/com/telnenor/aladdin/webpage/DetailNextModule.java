/*
 * Finds the first task after a given position in the TaskOnClickAnimationModule list that is not
 * completed and not yet clicked, and builds a URL for it. Official tasks use their creative's
 * landing URL with the task id appended. Other tasks use the home URL with a detail fragment.
 * Returns null when the list is missing or no such task follows.
 */
package com.telnenor.aladdin.webpage;

import android.text.TextUtils;

import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.task.model.Task;
import com.telnenor.aladdin.task.module.TaskOnClickAnimationModule;

import java.util.List;

public class DetailNextModule {

    private TaskOnClickAnimationModule taskOnClickAnimationModule = TaskOnClickAnimationModule.getInstance();

    /**
     * idx holds the chosen task's list position, so a caller can pass it back to reach the task
     * after it.
     */
    public class NextDetailUrl{
        public String url;
        public int idx;
        public String cpsTaskId;
    }

    public NextDetailUrl getDetailUrl(int intIdx) {
        List<Task> itemList = this.taskOnClickAnimationModule.getItemList();
        if (itemList == null) {
            return null;
        }
        // A negative intIdx also passes this check: -1 makes the scan start at index 0.
        if (intIdx < itemList.size()) {
            int size = itemList.size();
            NextDetailUrl nextDetailUrl = new NextDetailUrl();
            // find the next task after intIdx that is neither completed nor already clicked
            for (int i = intIdx + 1; i < size; i++) {
                Task cus = itemList.get(i);
                // Tasks are skipped by their cpa task id, so a clicked task stays skipped whatever
                // its position.
                if (cus != null && !cus.isCompletedTask() && !taskOnClickAnimationModule.getClickedTaskSet().contains(cus.getCpaTaskId())) {
                    // The seref parameter is added only when it is non-empty. Official tasks carry
                    // it under the aladdin_genie_seref name, and all other tasks carry it as
                    // seref.
                    String seref = !TextUtils.isEmpty(cus.getSeref()) ? "&seref=" + cus.getSeref() : "";
                    String aladdinSeref = !TextUtils.isEmpty(cus.getSeref()) ? "&aladdin_genie_seref=" + cus.getSeref() : "";
                    String uri = "";
                    if(cus.isOfficialTask()){
                        uri = MBGenieApi.getRefactorUrl(cus.getCreativeCover().getLandingUrl(),"","waoTaskId=" + cus.getCpaTaskId() + aladdinSeref);
                    }else{
                        // Example fragment: "#pt=detail&taskId=7&shopId=3&creativeId=…". Null
                        // getters appear as the text "null".
                        uri = MBGenieApi.getRefactorUrl(MBGenieApi.homeUrlString()) + "#pt=detail&taskId=" + cus.getCpaTaskId() + "&shopId=" + cus.getShopCover().getShopId()
                                + "&creativeId=" + cus.getCreativeCover().getAdvCreativeId() + "&sellerId=" + cus.getSellerId() + "&algopvid=" + cus.getPvid()
                                + "&creativePageId=" + cus.getCreativeCover().getCmsPageId() + seref;
                    }
                    AliLog.LogD("forwardURL:" + uri);
                    nextDetailUrl.url = uri;
                    nextDetailUrl.idx = i;
                    nextDetailUrl.cpsTaskId = cus.getCpaTaskId();
                    return nextDetailUrl;
                }
            }
            // Reached when every later task is null, completed or clicked.
            return null;
        }
        return null;
    }

}
