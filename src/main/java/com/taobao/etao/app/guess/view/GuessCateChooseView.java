/*
 * Lays out category names as a grid of three columns inside a vertical LinearLayout. Each group of
 * three names becomes one horizontal row. Tapping a name posts a GuessEvent carrying that name's
 * index in the list. notifyDataCome only appends rows and never clears, so repeated calls add
 * duplicate rows.
 */
package com.taobao.etao.app.guess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.guess.event.GuessEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.LocalDisplay;

import java.util.List;

public class GuessCateChooseView extends LinearLayout {
    private final int mColSize = 3;
    public GuessCateChooseView(Context context) {
        this(context, null);
    }

    public GuessCateChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        setOrientation(VERTICAL);
    }

    public void notifyDataCome(List<String> titleList){
        if(titleList == null){
            return;
        }
        LinearLayout horizontalLayout = null;
        LinearLayout.LayoutParams textPara = null;
        LinearLayout.LayoutParams previewPara = null;
        int vPadding = LocalDisplay.dp2px(30);
        // Each cell is a third of the screen width, so a row of three spans the screen.
        int textWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / mColSize;
        // This is the row count rounded up; for example, 7 titles give 2 + 1 = 3 rows, so the row
        // with index 2 gets the bottom padding.
        int vSize = (titleList.size() / mColSize) + (titleList.size() % mColSize==0 ? 0 : 1);
        for(int i=0; i<titleList.size(); i++){

            // A new row starts at indexes 0, 3, 6 and so on; the following titles are added to
            // that row.
            if((i%mColSize) == 0){
                horizontalLayout = new LinearLayout(getContext());
                horizontalLayout.setOrientation(HORIZONTAL);
                // only the last row gets bottom padding
                horizontalLayout.setPadding(0, vPadding, 0, ((i/mColSize == (vSize - 1)) ? vPadding : 0));
                previewPara = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(horizontalLayout, previewPara);
            }
            String title = titleList.get(i);
            TextView tv = new TextView(getContext());
            // The index tag is what the click listener reports as the event position.
            tv.setTag(i);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setTextColor(0xff333333);
            tv.setOnClickListener(mClickListener);
            textPara = new LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            horizontalLayout.addView(tv, textPara);
        }
    }

    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index matches the position in the list passed to notifyDataCome, which the
            // activity uses to choose the pager page.
            int index = (Integer) v.getTag();
            GuessEvent event = new GuessEvent();
            event.pos = index;
            EventCenter.getInstance().post(event);
        }
    };
}
