/*
 * Shows the banner at the top of the cart list. It is either an image or a line of text with an
 * optional icon and a detail link, chosen from the bound component's BannerComponent and from
 * values kept in CartPreferences. bindData hands the banner to updateAdvView. That method shows
 * the image when its URL is new, or when the URL is unchanged and the user has not closed it.
 * Otherwise it falls back to text, which stays hidden for a number of days after the user last
 * closed it. mActivityType records which mode was shown last, so the close button knows which
 * preference to write. mHasTrackBanner limits the exposure track to one call until refresh()
 * clears it.
 */
package com.taobao.cart.kit.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cart.kit.R;
import com.taobao.cart.kit.utils.CartPreferences;
import com.taobao.cart.kit.utils.CartUtils;
import com.taobao.cart.protocol.inject.wrapper.ImageLoaderWrapper;
import com.taobao.cart.protocol.model.CartTabComponent;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 购物车列表页首屏的banner view，显示文字或图片Banner
 */
public class CartListItemViewHead extends CartBaseViewHolder implements View.OnClickListener{
    /**
     * The close time is written and parsed with this same pattern, so changing it on one side
     * makes parsing fail and keeps the text hidden.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    // 是否统计
    private boolean mHasTrackBanner = false;
    // 运营活动显示tip
    private View mLayoutBanner;
    private ImageButton mImageButtonClose;
    private ImageView mImageViewAdv;
    private View mTextBannerView;
    private TextView mTextViewAdv;
    private ImageView mImageViewIcon;
    //分割线
    private View mViewDivide;

    //右侧箭头和文字直接打开目标页面
    private View mViewShowDetail;

    public CartListItemViewHead(Context context) {
        super(context);

    }

    private void initView() {
        // Every lookup here searches mViewLayout, so initView must run only after makeView has
        // inflated it.
        mLayoutBanner = mViewLayout.findViewById(R.id.layout_banner);
        mImageButtonClose = (ImageButton) mViewLayout.findViewById(R.id.imagebutton_close_banner);
        mImageButtonClose.setOnClickListener(this);
        mTextBannerView = mViewLayout.findViewById(R.id.ll_text_banner_view);

        // The detail link and divider are found inside the text banner container, so they are
        // hidden whenever that container is hidden.
        mViewShowDetail = mTextBannerView.findViewById(R.id.tv_banner_show_detail);
        mViewShowDetail.setOnClickListener(this);
        mViewDivide = mTextBannerView.findViewById(R.id.divide_view);
        mImageViewIcon = (ImageView) mViewLayout.findViewById(R.id.iv_banner_icon);
        mImageViewAdv = (ImageView) mViewLayout.findViewById(R.id.imageview_banner);
        mImageViewAdv.setOnClickListener(this);

        mTextViewAdv = (TextView) mViewLayout.findViewById(R.id.textview_cart_activity);
        mTextViewAdv.setOnClickListener(this);

    }

    @Override
    protected View makeView() {
        mViewLayout = View.inflate(mContext, R.layout.cart_banner, null);
        initView();
        return mViewLayout;
    }

    @Override
    protected void bindData() {
        // Any other component type hides the whole banner.
        if(mComponent instanceof CartTabComponent){
            updateAdvView(((CartTabComponent)mComponent).getBannerComponent());
        }else{
            mLayoutBanner.setVisibility(View.GONE);
        }
    }

    public void refresh(){
        // Clearing the flag lets the next showAdvImage or showActivityText send the exposure track
        // again.
        mHasTrackBanner = false;
    }

    private static final int ACTIVITY_TYPE_NULL = 0;
    private static final int ACTIVITY_TYPE_IMAGE = 1;
    private static final int ACTIVITY_TYPE_TEXT = 2;

    /**
     * Stays NULL until a banner has been shown; closing in that state hides the layout without
     * writing any preference.
     */
    private int mActivityType = ACTIVITY_TYPE_NULL;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imagebutton_close_banner) {
            if(mLayoutBanner != null){
                mLayoutBanner.setVisibility(View.GONE);
                // Closing the image writes a false show flag, which keeps the same picture hidden.
                // updateAdvView resets the flag to true once a different picture URL arrives.
                if(mActivityType == ACTIVITY_TYPE_IMAGE){
                    CartPreferences.setIsShowCartActivity(mContext, false);
                }else if(mActivityType == ACTIVITY_TYPE_TEXT){
                    // Stores the current local time as a string; showOrHideActivityText measures
                    // the closeDays interval from it.
                    CartPreferences.setActivityTextCloseDate(mContext, new SimpleDateFormat(DATE_FORMAT).format(new Date()));
                }
            }
            onViewTrack(v,null);
        } else if (id == R.id.imageview_banner || id == R.id.textview_cart_activity
                || id == R.id.tv_banner_show_detail) {
            // The tag is the target URL set by showAdvImage or showActivityText; a null or empty
            // tag makes the click do nothing.
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
            	onViewOperator(v, 20017, url);
                onViewTrack(v,null);
            }
        }
    }

    /**
     * 检查是否展示运营图片，否则按条件显示词条
     */
    private void updateAdvView(BannerComponent bannerComponent){
        // banner信息填充
        if(bannerComponent != null) {
            String activityImageUrl = bannerComponent.getPic();
            String preActivityUrl = CartPreferences.getCartActivityImageUrl(mContext);
            /*
             * 对于两个不同的Url进行比较，若不一样，则更新ImageUrl，并重新显示，若一样，则不会进行URl更新操作
             */
            if (!TextUtils.isEmpty(activityImageUrl) && !activityImageUrl.trim().equals(preActivityUrl)) {
                // For a new picture the trimmed URL is stored and the show flag is reset, so a
                // banner the user closed earlier appears again once the picture changes.
                mLayoutBanner.setVisibility(View.VISIBLE);
                CartPreferences.setCartAcitivityImageUrl(mContext, activityImageUrl.trim());
                CartPreferences.setIsShowCartActivity(mContext, true);
                showAdvImage(activityImageUrl, bannerComponent.getUrl());
            } else if (!TextUtils.isEmpty(activityImageUrl) && CartPreferences.getIsShowCartActivity(mContext)) {
                /*
                 * 若果两张图片相同，则只有在用户没有关闭的情况下，才会正常显示
                 */
                showAdvImage(activityImageUrl, bannerComponent.getUrl());
                mLayoutBanner.setVisibility(View.VISIBLE);
            } else {
                // 如果都没图显示图片，则显示文字
                String textCloseDate = CartPreferences.getActivityTextCloseDate(mContext);
                // Reached when there is no picture, or when the picture is unchanged and the user
                // has closed it; text mode then decides what to show.
                showOrHideActivityText(bannerComponent, textCloseDate);
            }
        }
    }

    /**
     * 显示图片广告
     */
    private void showAdvImage(String picUrl, String gotoUrl) {
        if (mImageViewAdv != null) {
            if(mHasTrackBanner == false){
                // The exposure track fires once per reset of mHasTrackBanner, whichever of the two
                // modes shows first.
                onViewTrack(mLayoutBanner, null);
                mHasTrackBanner = true;
            }
            ImageLoaderWrapper.loadImage(picUrl, mImageViewAdv);
            // The image size ratio is parsed from the picture URL and applied against the view's
            // current width.
            int[] dimen = CartUtils.parseImageDimenFromUrl(picUrl);
            CartUtils.setRatioWidthLayoutParams(mImageViewAdv, mImageViewAdv.getWidth(), dimen);
            mImageViewAdv.setFocusable(true);
            mImageViewAdv.setClickable(true);// 设置可以被点击
            mImageViewAdv.setOnClickListener(this);
            mImageViewAdv.setTag(gotoUrl);
            mImageViewAdv.setVisibility(View.VISIBLE);
            mTextBannerView.setVisibility(View.GONE);
            // Image mode clears the close icon; showActivityText sets it back.
            mImageButtonClose.setImageDrawable(null);
            mActivityType = ACTIVITY_TYPE_IMAGE;
        }
    }

    /**
     * 根据dismiss时间来控制词条表示
     */
    private void showOrHideActivityText(BannerComponent bannerComponent, String textCloseDate) {
        if(bannerComponent != null){
            String url = bannerComponent.getUrl();
            String iconUrl = bannerComponent.getIconUrl();
            int closeDays = bannerComponent.getTextCloseDays();
            String text = bannerComponent.getText();

            if (!TextUtils.isEmpty(text)) { // 词条内容不为空，则进一步判断是否需要显示关闭词条
                // 判断是否需要显示词条
                if (textCloseDate != null && !textCloseDate.equals("")) {
                    // Any parse or other exception hides the banner instead of showing the text.
                    try {
                        // 如果用户关闭时间已经存在，则判断是否在关闭间隔内
                        Date closeDate = new SimpleDateFormat(DATE_FORMAT).parse(textCloseDate);
                        // With closeDays = 3 the interval is 3*24*3600*1000 = 259200000 ms, and
                        // the text shows only once more time than that has passed since the close.
                        // The long literals keep the product from overflowing int. With closeDays
                        // = 0 any positive elapsed time shows the text again.
                        Date nowDate = new Date();
                        // 如果用户关闭时间超过规定间隔时间，则显示词条；否则不显示
                        if (nowDate.getTime() - closeDate.getTime() > closeDays * 24L * 3600L * 1000L) {
                            showActivityText(text, url, iconUrl);
                        } else {
                            mLayoutBanner.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        mLayoutBanner.setVisibility(View.GONE);
                    }
                } else {//直接显示词条
                    // No close time has been stored, so the text is shown straight away.
                    showActivityText(text, url, iconUrl);
                }
            } else {// 词条内容为空，则不显示词条
                // Empty text hides the banner even when the URL or icon is set.
                mLayoutBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示词条
     * @param text
     * @param url
     * @param iconUrl
     */
    private void showActivityText(String text, String url, String iconUrl){
        if(mHasTrackBanner == false){
            // Same once-per-reset exposure track as in showAdvImage.
            onViewTrack(mLayoutBanner, null);
            mHasTrackBanner = true;
        }

        mLayoutBanner.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(iconUrl)){
            mImageViewIcon.setVisibility(View.GONE);
        }else{
            mImageViewIcon.setVisibility(View.VISIBLE);
            ImageLoaderWrapper.loadImage(iconUrl, mImageViewIcon);
        }

        // Clears and hides the image so a previously shown picture does not stay behind the text.
        mImageViewAdv.setImageDrawable(null);
        mImageViewAdv.setVisibility(View.GONE);
        // Puts back the close icon that image mode removed.
        mImageButtonClose.setImageResource(R.drawable.tb_icon_banner_close);
        mTextBannerView.setVisibility(View.VISIBLE);
        mTextViewAdv.setText(text);
        // Without a URL the divider and detail link are hidden. The empty URL is still stored as
        // the tag, so clicks on the text are ignored.
        if(TextUtils.isEmpty(url)){
            mViewDivide.setVisibility(View.GONE);
            mViewShowDetail.setVisibility(View.GONE);
        }else{
            mViewDivide.setVisibility(View.VISIBLE);
            mViewShowDetail.setVisibility(View.VISIBLE);
        }
        mViewShowDetail.setTag(url);
        mTextViewAdv.setTag(url);
        mActivityType = ACTIVITY_TYPE_TEXT;
    }


}
