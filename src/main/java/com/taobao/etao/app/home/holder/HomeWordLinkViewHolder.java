/*
 * Shows a rounded panel of word-link rows, each with an image, title and name, that opens its src
 * link when tapped. createView builds the empty vertical container with its own margins.
 * onBindViewHolder fills it with one row per link item through createItemView, and one shared
 * listener reads each row's tag to route.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeWordLinkItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeWordLinkViewHolder implements HomeBaseViewHolder<HomeWordLinkItem> {
    private LinearLayout mTopView;
    private List<View> mWordLinkViews = new ArrayList<View>();
    private final int mMargin = LocalDisplay.dp2px(8);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the layout params, including the 8 dp side margins, are
        // set here by hand.
        mTopView = (LinearLayout) inflater.inflate(R.layout.home_word_link_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(mMargin, 0, mMargin, 0);
        mTopView.setLayoutParams(params);
        mTopView.setBackgroundResource(R.drawable.home_word_link_layout_bg);
        return mTopView;
    }

    @Override
    public void onBindViewHolder(int position, HomeWordLinkItem item) {
        int total = item.mLinkItemList.size();
        // All children are removed and the rows rebuilt, but only when the cached view count
        // differs from the item's link count and createView has already run.
        if (mWordLinkViews.size() != total && mTopView != null) {
            mTopView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mTopView.getContext());

            // Each row is 40 dp tall, inset 28 dp on both sides and centred vertically.
            int height = LocalDisplay.dp2px(40);
            int margin = LocalDisplay.dp2px(28);
            for (int i = 0; i < total; i++) {
                View view = createItemView(inflater, item.mLinkItemList.get(i));
                view.setBackgroundResource(R.drawable.home_word_link_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
                params.setMargins(margin, 0, margin, 0);
                params.gravity = Gravity.CENTER_VERTICAL;
                mTopView.addView(view, params);
            }
        }
    }

    public View createItemView(LayoutInflater inflater, final HomeWordLinkItem.WorkLinkItem item) {
        View view = inflater.inflate(R.layout.home_word_link_view, null);

        EtaoDraweeView imageView = (EtaoDraweeView) view.findViewById(R.id.home_word_link_img);
        TextView title = (TextView) view.findViewById(R.id.home_word_link_title);
        TextView name = (TextView) view.findViewById(R.id.home_word_link_name);

        Uri uri = Uri.parse(item.mImg);
        imageView.setImageURI(uri);
        title.setText(item.mTitle);
        name.setText(item.mName);

        // The src link travels in the tag, so one shared listener can serve every row.
        view.setTag(item.mSrc);
        view.setOnClickListener(sListener);
        return view;
    }

    /**
     * Static and stateless: it takes the target from the clicked view's tag, so the same instance
     * works for all holders.
     */
    private static View.OnClickListener sListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String src = (String) view.getTag();
            PageRouter.getInstance().gotoPage(src);
        }
    };
}
