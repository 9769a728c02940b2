/*
 * Remembers the ids of tapped tasks in one process-wide set. On request, it fades in the
 * `float_view` overlay of any visible list row whose tag is one of those ids. `setListView` must
 * be called before `findNeedShowAnimationItem`, and ids stay in the set until `reset`. It also
 * keeps a task list that callers share.
 */
package com.telnenor.aladdin.app.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskOnClickAnimationModule {

    private static TaskOnClickAnimationModule instance;
    private Set<String> clickedTaskSet = new HashSet<String>();
    private String clickedTaskId = "";
    private ListView listView;
    private TaskOnClickAnimationModule() {
    }


    /**
     * Holder idiom: the instance is created on the first `getInstance` call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingleHolder {
        private static final TaskOnClickAnimationModule instance = new TaskOnClickAnimationModule();
    }

    public static TaskOnClickAnimationModule getInstance() {
        return SingleHolder.instance;
    }

    private List<Task> itemList = null;

    public void setListView(ListView lv){
        listView = lv;
    }

    /**
     * Returns the live set, so changes made by callers change which rows animate.
     */
    public Set<String> getClickedTaskSet() {
        return clickedTaskSet;
    }



    /**
     * Adding an id already present leaves a single entry.
     */
    public void setClickedTaskId(String clickedTaskId) {
        this.clickedTaskId = clickedTaskId;
        clickedTaskSet.add(clickedTaskId);
    }

    /**
     * Only children currently attached to the list are checked. Each row whose overlay tag is in
     * the set is animated again on every call, e.g. tag "42" with set {"42"}. Rows whose root is
     * not a `RelativeLayout`, or whose overlay has no tag, are skipped.
     */
    public void findNeedShowAnimationItem() {
        int lvChildCount = listView.getChildCount();
        for (int i = 0; i < lvChildCount; i++) {
            ViewGroup layout = (ViewGroup) listView.getChildAt(i);
            if (layout instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.float_view);
                if(relativeLayout != null && relativeLayout.getTag() != null){
                    String currentId = (String)relativeLayout.getTag();
                    if(TaskOnClickAnimationModule.getInstance().getClickedTaskSet().contains(currentId)){
                        showAnimation(relativeLayout);
                    }
                }
            }
        }
    }

    /**
     * Makes the overlay visible, then fades its alpha from 0 to 1 over 1000 ms.
     */
    private void showAnimation(RelativeLayout relativeLayout) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        relativeLayout.setVisibility(View.VISIBLE);
        animation.setDuration(1000);
        relativeLayout.startAnimation(animation);
        clickedTaskId = "";
    }

    public void reset() {
        clickedTaskId = "";
        clickedTaskSet.clear();
    }

    public List<Task> getItemList() {
        return itemList;
    }

    public void setItemList(List<Task> itemList) {
        this.itemList = itemList;
    }

}
