/*
 * Remembers which task list items were clicked and later fades in their overlay views. Callers
 * register the list with setListView and record clicks with setClickedTaskId, which adds the id to
 * a set held by the single instance. findNeedShowAnimationItem then scans the list's current child
 * views and animates each overlay whose tag is a recorded id. Ids stay in the set until reset
 * clears it, so a clicked item animates again on each scan until then.
 */
package com.telnenor.aladdin.task.module;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.task.model.Task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 任务列表项点击动画型
 */

public class TaskOnClickAnimationModule {

    private static TaskOnClickAnimationModule instance;

    private String clickedTaskId = "";
    private List<Task> itemList = null;
    private ListView listView;

    private Set<String> clickedTaskSet = new HashSet<>();

    /**
     * Holder class: the instance is created only when getInstance first reads it, and class
     * initialization makes that creation happen once.
     */
    private static class SingleHolder {
        private static final TaskOnClickAnimationModule instance = new TaskOnClickAnimationModule();
    }

    private TaskOnClickAnimationModule() {
    }

    public static TaskOnClickAnimationModule getInstance() {
        return TaskOnClickAnimationModule.SingleHolder.instance;
    }

    /**
     * Makes the overlay visible and fades it from fully transparent to opaque over 1000 ms.
     */
    private void showAnimation(RelativeLayout floatView) {
        AlphaAnimation animation = new AlphaAnimation(0,1);
        floatView.setVisibility(View.VISIBLE);
        animation.setDuration(1000);
        floatView.startAnimation(animation);
        clickedTaskId = "";
    }

    // 查找应该需要执行动画的cell
    public void findNeedShowAnimationItem() {
        // Requires setListView to have been called first. getChildCount covers only the rows the
        // list currently has attached, so an item scrolled off-screen is not animated by this
        // pass.
        int count = listView.getChildCount();
        for (int i = 0;i < count;i++) {
            ViewGroup item = (ViewGroup) listView.getChildAt(i);
            if (item instanceof RelativeLayout) {
                RelativeLayout floatView = (RelativeLayout) item.findViewById(R.id.float_view);
                // The overlay's tag must hold the task id as a String; overlays without a tag are
                // skipped.
                if (floatView != null && floatView.getTag() != null) {
                    String taskId = (String) floatView.getTag();
                    if (TaskOnClickAnimationModule.getInstance().getClickedTaskSet().contains(taskId) ) {
                        showAnimation(floatView);
                    }

                }
            }

        }
    }

    public Set<String> getClickedTaskSet() {
        return clickedTaskSet;
    }

    public List<Task> getItemList() {
        return itemList;
    }

    public void reset() {
        this.clickedTaskId = "";
        clickedTaskSet.clear();
    }

    public void setClickedTaskId(String clickedTaskId) {
        this.clickedTaskId = clickedTaskId;
        clickedTaskSet.add(clickedTaskId);
    }

    public void setItemList(List<Task> itemList) {
        this.itemList = itemList;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
