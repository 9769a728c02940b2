/*
 * Builds the horizontal zero-draw strip on the home page. createView inflates the layout and keeps
 * its inner LinearLayout, then onBindViewHolder fills that layout with one clickable child view
 * per entry of the bound item. createView must run before any bind, because binding writes into
 * the kept layout. Each child stores its jump target in its view tag, and one shared listener
 * reads that tag to route to the page and record the click.
 */
package com.taobao.etao.app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeZeroDrawItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;

import java.util.List;

public class HomeZeroDrawViewHolder implements HomeBaseViewHolder<HomeZeroDrawItem> {
    private LinearLayout mZeroDrawLayout;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // String.valueOf turns the tag into the route target, so a null tag becomes the text
            // "null".
            String src = String.valueOf(view.getTag());
            PageRouter.getInstance().gotoPage(src);
            AutoUserTrack.HomePage.triggerZeroDraw();
        }
    };

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        View layout = layoutInflater.inflate(R.layout.home_view_for_zero_draw, null);
        mZeroDrawLayout = (LinearLayout) layout.findViewById(R.id.home_zero_draw_layout);
        return layout;
    }

    @Override
    public void onBindViewHolder(int position, final HomeZeroDrawItem item) {
        // Clears children left from an earlier bind, so rebinding a reused holder does not stack
        // duplicate entries.
        mZeroDrawLayout.removeAllViews();
        List<HomeZeroDrawItem.ZeroDrawItem> itemList = item.mItemList;

        int itemCount = itemList.size();
        for (int index = 0; index < itemCount; index++) {
            com.taobao.etao.app.home.view.HomeZeroDrawItem clickItem = new com.taobao.etao.app.home.view.HomeZeroDrawItem(mZeroDrawLayout.getContext());
            clickItem.setTag(itemList.get(index).src);
            clickItem.setOnClickListener(mClickListener);

            clickItem.notifyData(itemList.get(index), index);

            // Width 0 with weights splits the row by ratio. With three entries the weights sum to
            // 920, so the first child gets 400/920 of the width and each other child gets 260/920.
            LinearLayout.LayoutParams zeroDrawLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (index == 0) {
                zeroDrawLayoutParams.weight = 400.0f;
            } else {
                zeroDrawLayoutParams.weight = 260.0f;
            }

            // Every child after the first gets a 1dp left margin as a gap between entries.
            if (index > 0) {
                zeroDrawLayoutParams.setMargins(LocalDisplay.dp2px(1.0f), 0 , 0 , 0);
            }

            mZeroDrawLayout.addView(clickItem, zeroDrawLayoutParams);
        }
    }
}
