/*
 * Makes the home header act as a button into search: on finger lift it logs a search-box tap and
 * opens the "searchinput" page.
 */
package com.taobao.etao.app.home.dao;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;

public class HomeHeadTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AutoUserTrack.HomePage.triggerSearchBox();
            PageRouter.getInstance().gotoPage("searchinput");
        }
        // Returning true for every action consumes down and move events too, so the view never
        // handles those itself.
        return true;
    }
}
