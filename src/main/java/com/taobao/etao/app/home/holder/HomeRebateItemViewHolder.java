/*
 * Renders one rebate product card, one column wide, and opens its page on tap. createView inflates
 * and styles the card once and fixes the square image size from the list width. onBindViewHolder
 * fills the image, sold-out overlay, promotion flag, title, prices and sales, and stores the item
 * as the card's tag. onClick reads that tag back, records a tracking event, and then either shows
 * a sold-out toast or routes to the item's src.
 */
package com.taobao.etao.app.home.holder;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.item.HomeRebateItem;
import com.taobao.sns.Constants;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeRebateItemViewHolder implements HomeBaseViewHolder<HomeRebateItem>, View.OnClickListener {
    private TextView mTitleTextView;
    private TextView mCurrentPriceTextView;
    private TextView mOriginPriceTextView;
    private EtaoDraweeView mImageView;
    private EtaoDraweeView mSoldOutImg;
    private EtaoDraweeView mDoubule11;
    private TextView mRebateTextView;
    private TextView mMoreInfoTextView;
    private ImageView mSpLine;

    private View mTopView;

    private Drawable mMaskDrawable;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_views_rebate_item, parent, false);
        initView(view);

        // Strikes through the original price; the flag is OR-ed in so the existing paint flags are
        // kept.
        mOriginPriceTextView.setPaintFlags(mOriginPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mCurrentPriceTextView.setTypeface(mCurrentPriceTextView.getTypeface(), Typeface.BOLD);
        mRebateTextView.setTypeface(mCurrentPriceTextView.getTypeface(), Typeface.BOLD);

        // Half of the list content width less a 4 dp gutter, e.g. (1000 - 12) / 2 = 494 px at
        // density 3. The same square params object goes to the product image and the sold-out
        // overlay, so the two coincide.
        int width = (Constants.SIZE_LIST_CONTENT - LocalDisplay.dp2px(4)) / 2;
        FrameLayout.LayoutParams lyp = new FrameLayout.LayoutParams(width, width);
        mImageView.setLayoutParams(lyp);
        mSoldOutImg.setLayoutParams(lyp);

        float radius = LocalDisplay.dp2px(5);
        // Only the top two corners are rounded, 5 dp each.
        mImageView.setRoundedCorners(radius, radius, 0, 0);

        // The card itself is one column wide, and its height follows its content.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void initView(View view) {
        mTopView = view;
        mImageView = (EtaoDraweeView) view.findViewById(R.id.home_views_rebate_item_image);
        mSoldOutImg = (EtaoDraweeView) view.findViewById(R.id.home_views_rebate_item_sold_out);
        mDoubule11 = (EtaoDraweeView) view.findViewById(R.id.home_views_rebate_item_double11);
        mTitleTextView = (TextView) view.findViewById(R.id.home_views_rebate_item_title);
        mCurrentPriceTextView = (TextView) view.findViewById(R.id.home_views_rebate_item_current_price);
        mSpLine = (ImageView) view.findViewById(R.id.home_views_sp_line);
        mOriginPriceTextView = (TextView) view.findViewById(R.id.home_views_rebate_item_origin_price);
        mRebateTextView = (TextView) view.findViewById(R.id.home_views_rebate_item_rebate_price);
        mMoreInfoTextView = (TextView) view.findViewById(R.id.home_views_rebate_item_more_info);
    }

    @Override
    public void onBindViewHolder(int position, HomeRebateItem item) {
        // The tag carries the bound item to onClick, so a recycled card opens the item last bound
        // to it.
        mTopView.setTag(item);
        mTopView.setOnClickListener(this);

        Uri uri = Uri.parse(item.img);
        if (item.isSoldOut) {
            mImageView.setAnyImageURI(uri);
            mSoldOutImg.setAnyImageURI(Uri.parse("res://com.taobao.prometheus/" + R.drawable.home_sold_out));
            mSoldOutImg.setVisibility(View.VISIBLE);
        } else {
            mImageView.setAnyImageURI(uri);
            mSoldOutImg.setVisibility(View.GONE);
        }

        // A flagWidth of 0 hides the flag; any other value is used directly as its width in
        // pixels.
        if (item.flagWidth == 0) {
            mDoubule11.setVisibility(View.GONE);
        } else {
            mDoubule11.setVisibility(View.VISIBLE);
            mDoubule11.getLayoutParams().width = item.flagWidth;
            mDoubule11.setAnyImageURI(Uri.parse(item.flagUrl));
        }

        mTitleTextView.setText(item.title);
        mCurrentPriceTextView.setText(item.currentPrice);
        mOriginPriceTextView.setText(item.originPrice);
        mRebateTextView.setText(item.displayRebate);
        mMoreInfoTextView.setText(item.displaySales);
        // INVISIBLE rather than GONE keeps the separator's space, so the row doesn't shift when
        // there is no rebate text.
        if (TextUtils.isEmpty(item.displayRebate)) {
            mSpLine.setVisibility(View.INVISIBLE);
        } else {
            mSpLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof HomeRebateItem) {
            HomeRebateItem item = (HomeRebateItem) v.getTag();
            AutoUserTrack.HomePage.triggerRebateItem(HomeItemInfo.sCurTab, "", item.nid, item.title);

            // Sold-out items are still tracked above but don't navigate; a short centred toast is
            // shown instead.
            if (item.isSoldOut) {
                Toast toast = Toast.makeText(v.getContext(), R.string.home_sold_out_tip, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            PageRouter.getInstance().gotoPage(item.src);
        }
    }
}
