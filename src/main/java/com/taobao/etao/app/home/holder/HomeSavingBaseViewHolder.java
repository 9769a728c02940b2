/*
 * Shared base for the home saving-activity cards. Subclasses supply the outer layout and a brand
 * summary layout, and this class builds the card, a horizontal product strip and the
 * click-through. createView inflates the outer layout and calls initView, which subclasses extend
 * after calling super. onBindViewHolder fills the banner, brand text and products, and stores the
 * activity link and id that onClick uses for tracking and navigation.
 */
package com.taobao.etao.app.home.holder;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.adapter.HomeSavingNavItemDecoration;
import com.taobao.etao.app.home.adapter.HomeSavingRecyclerViewAdapter;
import com.taobao.etao.app.home.item.HomeSavingActivityBaseItem;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;

public abstract class HomeSavingBaseViewHolder<T extends HomeSavingActivityBaseItem> implements HomeBaseViewHolder<HomeSavingActivityBaseItem>, View.OnClickListener {
    //大背景View
    protected View mTopView;
    protected FrameLayout mHomeSavingItemHeader;
    protected RelativeLayout mHomeSavingContainer;

    //品牌摘要
    protected EtaoDraweeView mMiddleBGImage;
    protected TextView mMiddleBrandName;
    protected TextView mMiddleBrandDesc;

    // 商品推荐列表
    protected RecyclerView mCommoditiesRecyclerView;
    protected HomeSavingRecyclerViewAdapter mSavingItemsAdapter;
    protected LinearLayoutManager mLayoutManager;

    //活动ID
    private String mActivityId;

    abstract protected int getLayoutViewId();

    abstract protected int getBrandSummaryLayoutViewId();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        mTopView = inflater.inflate(getLayoutViewId(), parent, false);

        initView(mTopView, inflater);

        return mTopView;
    }

    /**
     * Subclass overrides must call super first, because the fields below are set here.
     */
    protected void initView(View view, LayoutInflater inflater) {

        //初始化品牌摘要大背景
        RelativeLayout middleBrandSummary = (RelativeLayout) view.findViewById(R.id.home_saving_brand_summary);
        // The summary container is emptied and the subclass summary layout is attached to it
        // before any lookups, so views that layout contributes can be found below.
        middleBrandSummary.removeAllViews();
        inflater.inflate(getBrandSummaryLayoutViewId(), middleBrandSummary, true);

        mHomeSavingItemHeader = (FrameLayout) view.findViewById(R.id.home_saving_brand_header);
        mHomeSavingContainer = (RelativeLayout) view.findViewById(R.id.home_saving_container);
        mHomeSavingContainer.setOnClickListener(this);

        mMiddleBGImage = (EtaoDraweeView) view.findViewById(R.id.home_saving_brand_middle_img);
        mMiddleBrandName = (TextView) view.findViewById(R.id.home_saving_brand_name);
        mMiddleBrandDesc = (TextView) view.findViewById(R.id.home_saving_brand_desc);

        // 初始化商品推荐列表
        mCommoditiesRecyclerView = (RecyclerView) view.findViewById(R.id.home_saving_commodities_recyclerview);
        int recyclerViewWidth = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(31);
        // Four products fit across the screen less 31 dp, and the strip is one item square plus 24
        // dp tall. E.g. a 1080 px screen at density 3 gives (1080 - 93) / 4 = 246, for a height of
        // 246 + 72 = 318 px.
        int itemWidth = recyclerViewWidth / 4;

        int recyclerViewHeight = itemWidth + LocalDisplay.dp2px(24);
        mCommoditiesRecyclerView.getLayoutParams().height = recyclerViewHeight;

        mCommoditiesRecyclerView.addItemDecoration(new HomeSavingNavItemDecoration());

        // 设置自定义的适配器
        mSavingItemsAdapter = new HomeSavingRecyclerViewAdapter();

        // 设置布局管理器
        mLayoutManager = new LinearLayoutManager(mCommoditiesRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mCommoditiesRecyclerView.setLayoutManager(mLayoutManager);

        mCommoditiesRecyclerView.setAdapter(mSavingItemsAdapter);
    }

    @Override
    public void onBindViewHolder(int position, HomeSavingActivityBaseItem item) {
        // The header is hidden on every bind.
        mHomeSavingItemHeader.setVisibility(View.GONE);

        // 加载大背景图片
        if (!TextUtils.isEmpty(item.banner)) {
            Uri uri = Uri.parse(item.banner);
            mMiddleBGImage.setImageURI(uri);
        }

        // 加载品牌信息
        mMiddleBrandName.setText(item.brandName);
        mMiddleBrandDesc.setText(item.brandDesc);

        // An empty item list hides the strip; otherwise the adapter is handed the whole item and
        // refreshed.
        if (item.itemList.size() > 0) {
            mSavingItemsAdapter.notifyResult(item);
            mSavingItemsAdapter.notifyDataSetChanged();
            mCommoditiesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mCommoditiesRecyclerView.setVisibility(View.GONE);
        }

        // The container's tag holds the activity link that onClick navigates to.
        mHomeSavingContainer.setTag(item.activitySrc);

        mActivityId = item.id;
    }

    @Override
    public void onClick(View v) {
        //跳转到活动页面
        if (v.getId() == R.id.home_saving_container) {
            // The tracking event is sent only when the bound activity has an id; navigation
            // happens either way.
            if (!TextUtils.isEmpty(mActivityId)) {
                AutoUserTrack.HomePage.triggerSavingActivity(mActivityId);
            }
            String brandUrl = (String) v.getTag();
            PageRouter.getInstance().gotoPage( brandUrl);
        }
    }
}
