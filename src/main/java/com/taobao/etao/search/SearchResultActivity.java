/*
 * Shows the product results for one search keyword as a two-column grid. Above the grid are sort
 * tabs for popularity, sales and price (price toggles between ascending and descending), plus a
 * filter pop-up, load-more paging and a back-to-top button. createContentView relies on
 * createHeaderAndViewContainer having already set mTitleHeaderBar and mSearchBarEditText; it then
 * binds event handlers, builds the adapter and restores keyword, sort type and filters from saved
 * state or intent extras. Queries go through SearchResultDataModel, and each SearchResultEvent
 * re-binds the adapter to the model's mAuctionList and closes the load-more footer. A ConfigEvent
 * fills mItemFlagArray, which the item view holder reads through its parent activity to draw flag
 * icons and tags.
 */
package com.taobao.etao.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.taobao.etao.search.filter.SearchFilterEvent;
import com.taobao.etao.search.filter.SearchFilterPopWin;
import com.taobao.etao.search.result.CustomCornerTextView;
import com.taobao.etao.search.result.ISTitleHeaderBarWithWideSearch;
import com.taobao.etao.search.result.SearchResultGuessInfoViewHolder;
import com.taobao.etao.search.result.SearchResultItemDecoration;
import com.taobao.etao.search.result.SearchResultRecyclerViewAdapter;
import com.taobao.sns.Constants;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISLoadMoreRecycleViewContainer;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;

import in.srain.cube.request.JsonData;
import in.srain.cube.views.list.CubeRecyclerViewAdapter;
import in.srain.cube.views.list.ViewHolderBase;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for the filter trigger, the three sort tabs and the back-to-top
 * button; onClick tells them apart by view reference or id.
 */
public class SearchResultActivity extends ISTitleBaseActivity implements View.OnClickListener {

    /**
     * The wide-search title bar; createHeaderAndViewContainer also assigns it to mTitleHeaderBar,
     * so the base title-bar calls in initView configure this same bar.
     */
    private ISTitleHeaderBarWithWideSearch mBar;


    /**
     * Sort codes held in mSortType; getSortParam maps them to request strings: 1 to "default", 2
     * to "sales_desc", 3 to "price_asc", 4 to "price_desc".
     */
    private static final int SORT_BY_POPULARITY = 1;
    private static final int SORT_BY_SALES_VOLUE = 2;
    private static final int SORT_BY_PRICE_ASC = 3;
    private static final int SORT_BY_PRICE_DESC = 4;


    private TextView mSortByPopular;
    private TextView mSortBySaleVolume;
    private TextView mSortByPrice;
    private View mBackToTop;
    private ImageView mSearchResultOrderPriceIndicator;
    private ImageView mSearchResultFilterIndicator;
    private LinearLayout mSearchResultNavContainer;
    /**
     * Text that opens or closes the filter pop-up; the SearchFilterEvent handler colors it red
     * while a non-empty filter map is active.
     */
    private TextView mSearchFilterTriView;

    /**
     * Source of the keyword for every query; it is filled from the query data or the restored
     * state, and sent back to the caller when touched.
     */
    private EditText mSearchBarEditText;

    /**
     * Clear control inside the search bar; clicking it only empties the text and issues no query.
     */
    private View mInputView;

    /**
     * Public so SearchResultListItemViewHolder can read its status through mParentActivity.
     */
    public SearchResultDataModel mSearchResultDataModel;

    private RecyclerView mRecyclerView;

    private SearchResultRecyclerViewAdapter mSearchResultAdapter;

    private ISViewContainer mSearchResultContainer;

    private View mTopView;

    private ISLoadMoreRecycleViewContainer mLoadMoreListViewContainer;

    /**
     * Holds the pop-up only between its creation in onClick and dismissSearchFilterPopWin, which
     * sets it back to null after closing it.
     */
    private SearchFilterPopWin mSearchFilterPopWin;

    /**
     * The last filter event that actually started a search; it is handed to every new
     * SearchFilterPopWin.
     */
    private SearchFilterEvent mEvent;

    /**
     * Current sort tab, always one of the four SORT_BY codes; it is saved and restored under
     * "sort_type".
     */
    private int mSortType = SORT_BY_POPULARITY;

    //视图类型 0，正常宝贝 1，空数据 2，猜你喜欢 3，返利头部
    public static int VIEW_HOLDER_TYPE_ITEM = 0;

    /**
     * These view-type numbers are the keys registered with the adapter in initSearchResultAdapter,
     * each mapped to its own view holder class.
     */
    public static int VIEW_HOLDER_TYPE_NO_DATA = 1;

    public static int VIEW_HOLDER_TYPE_GUESS = 2;

    public static int VIEW_HOLDER_TYPE_REBATE_HEADER = 3;



    /**
     * Minimum width in dp used for the baoyou icon when its measured width is smaller, for example
     * 0 before the view has been laid out.
     */
    private static final int BAOYOU_IMAGE_MINI_WIDTDH = 24;


    /**
     * 商品标识（返利好物、优质包邮。。。）
     */
    private SparseArray<SearchResultItemFlag> mItemFlagArray;



    /**
     * Order matters here: initView needs the title bar; the event setup creates
     * mSearchResultDataModel and may already fire the first query; the adapter needs that model;
     * and the grid setup needs both the adapter and mTopView.
     */
    @Override
    public View createContentView(Bundle savedInstanceState) {
        mTopView = initView();
        initEventBusAndGetConfigAndDefaultData(savedInstanceState);
        initSearchResultAdapter();
        initViewMoreListViewContainer();
        AutoUserTrack.SearchResultPage.createForActivity(this);

        return mTopView;
    }

    /**
     * 初始化视图控件
     */
    private View initView() {
        // Draws the back arrow as icon-font text in white at size 34.
        mTitleHeaderBar.setLeftText(getString(R.string.icon_font_back), getResources().getColor(R.color.colorWhite), 34);
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When processBackPressed returns false, the filter pop-up is closed before the
                // page returns, and the return is tracked.
                if (!processBackPressed()) {
                    dismissSearchFilterPopWin();
                    doReturnBack();
                    AutoUserTrack.SearchResultPage.triggerReturn();
                }
            }
        });

        // Inflated without a parent; the returned view becomes the page body through
        // createContentView.
        mTopView = View.inflate(this, R.layout.activity_search_result, null);
        mSearchResultContainer = (ISViewContainer) mTopView.findViewById(R.id.search_result_container);
        mRecyclerView = (RecyclerView) mTopView.findViewById(R.id.search_result_list_view);
        mSortByPopular = (TextView) mTopView.findViewById(R.id.tv_sort_by_popular);
        mSortBySaleVolume = (TextView) mTopView.findViewById(R.id.tv_sort_by_sales_volume);
        mSortByPrice = (TextView) mTopView.findViewById(R.id.tv_search_result_order_price);
        mBackToTop = mTopView.findViewById(R.id.iv_serch_result_back_to_top);
        mSearchResultOrderPriceIndicator = (ImageView) mTopView.findViewById(R.id.iv_search_result_order_price_indicator);
        mSearchResultFilterIndicator = (ImageView) mTopView.findViewById(R.id.iv_search_result_filter_indicator);
        mSearchResultNavContainer = (LinearLayout) mTopView.findViewById(R.id.ll_search_result_nav_container);
        mSearchFilterTriView = (TextView) mTopView.findViewById(R.id.search_filter_trigger);
        mSearchFilterTriView.setOnClickListener(this);
        mSortByPopular.setOnClickListener(this);
        mSortBySaleVolume.setOnClickListener(this);
        mSortByPrice.setOnClickListener(this);
        mBackToTop.setOnClickListener(this);
        // Paints the tabs for the default popularity sort; queryDefaultData repaints them after
        // restoring a saved sort type.
        setAllSortViewToDefaultAndThenToSelectedState();
        return mTopView;
    }

    /**
     * 改变状态
     */
    private void changeState(int sortType) {
        // Each branch re-queries page one with the matching sort string and sends its own tracking
        // event; the two price branches also set the arrow for the direction just chosen.
        if (SORT_BY_POPULARITY == sortType) {//按人气
            setAllSortViewToDefaultAndQueryFirstPage("default");
            AutoUserTrack.SearchResultPage.triggerSortByHot();
        } else if (SORT_BY_SALES_VOLUE == sortType) {//按销量
            setAllSortViewToDefaultAndQueryFirstPage("sales_desc");
            AutoUserTrack.SearchResultPage.triggerSortBySale();
        } else if (SORT_BY_PRICE_DESC == sortType) {//按折后价
            setAllSortViewToDefaultAndQueryFirstPage("price_desc");
            mSearchResultOrderPriceIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_sort_price_dec));
            AutoUserTrack.SearchResultPage.triggerSortByPrice("low");
        } else if (SORT_BY_PRICE_ASC == sortType) {
            setAllSortViewToDefaultAndQueryFirstPage("price_asc");
            mSearchResultOrderPriceIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_sort_price_asc));
            AutoUserTrack.SearchResultPage.triggerSortByPrice("high");
        }
    }

    /**
     * 导航所有view 设置为默认样式并发起新请求一页数据
     */
    private void setAllSortViewToDefaultAndQueryFirstPage(String sortType) {
        // The adapter is re-bound straight after queryFirst, so the grid shows whatever
        // mAuctionList holds at once; the SearchResultEvent handler binds it again when results
        // arrive.
        setAllSortViewToDefaultAndThenToSelectedState();
        mSearchResultDataModel.queryFirst(mSearchBarEditText.getText().toString(), sortType);
        mSearchResultAdapter.setList(mSearchResultDataModel.mAuctionList);
        mSearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * 所有view 设置成默认样式然后再到被选择样式
     */
    private void setAllSortViewToDefaultAndThenToSelectedState() {
        // Resets all three tabs to the main text color and the price arrow to the neutral up-down
        // icon, then marks the tab matching mSortType in red.
        setSortTextViewsColorToDefault();
        setSortSelectedViewColor();
    }

    /**
     * 设置被选中字体颜色
     */
    private void setSortSelectedViewColor() {
        if (SORT_BY_POPULARITY == mSortType) {

            mSortByPopular.setTextColor(getResources().getColor(R.color.is_order_red));

        } else if (SORT_BY_SALES_VOLUE == mSortType) {

            mSortBySaleVolume.setTextColor(getResources().getColor(R.color.is_order_red));

        } else if (mSortType == SORT_BY_PRICE_ASC || mSortType == SORT_BY_PRICE_DESC) {

            mSortByPrice.setTextColor(getResources().getColor(R.color.is_order_red));
            // Both price codes light the same price tab; only the arrow icon tells ascending from
            // descending.
            mSearchResultOrderPriceIndicator.setImageDrawable(getResources().getDrawable(mSortType == SORT_BY_PRICE_ASC ? R.drawable.ic_search_sort_price_asc : R.drawable.ic_search_sort_price_dec));

        }
    }

    /**
     * Creates the data model, binds one handler object for four event types, requests the flag
     * config, and finally restores state and runs the first query, so the handlers are registered
     * before any query starts.
     */
    private void initEventBusAndGetConfigAndDefaultData(Bundle savedInstanceState) {

        mSearchResultDataModel = new SearchResultDataModel();

        //订阅事件
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {
            // On failure, the filter params are cleared so the next query runs without them, and
            // an error hint is shown. On success, status 200 shows the sort and filter bar, 500
            // hides it, and any other status leaves it as it was. In every case the list is
            // re-bound and the load-more footer is told whether data was valid and whether more
            // pages exist.
            public void onEvent(SearchResultEvent searchResultEvent) {
                if (!searchResultEvent.isSuccess) {
                    if (mSearchResultDataModel.mFilterParams != null) {
                        mSearchResultDataModel.mFilterParams.clear();
                    }
                    mSearchResultContainer.onDataLoadError(getString(R.string.search_result_error_hint));
                } else {
                    mSearchResultContainer.onDataLoaded();
                    if (searchResultEvent.isSuccess && mSearchResultDataModel != null && searchResultEvent.searchResult.mStatus == 200) {
                        mSearchResultNavContainer.setVisibility(View.VISIBLE);
                    } else if (searchResultEvent.isSuccess && mSearchResultDataModel != null && searchResultEvent.searchResult.mStatus == 500) {
                        mSearchResultNavContainer.setVisibility(View.GONE);
                    }
                }

                mSearchResultAdapter.setList(mSearchResultDataModel.mAuctionList);
                mSearchResultAdapter.notifyDataSetChanged();

                mLoadMoreListViewContainer.loadMoreFinish(mSearchResultDataModel.noValidData(), mSearchResultDataModel.isHasMore());
            }

            // Reads "etao_rebateitem_flag" as a JSON array and rebuilds mItemFlagArray from it,
            // keyed by each entry's integer type. An empty config string leaves any existing flags
            // untouched.
            public void onEvent(ConfigEvent configEvent) {
                SearchResultItemFlag itemFlag;
                String configStr = configEvent.configResult.get("etao_rebateitem_flag");
                if (!TextUtils.isEmpty(configStr)) {
                    if (mItemFlagArray == null) {
                        mItemFlagArray = new SparseArray<SearchResultItemFlag>();
                    } else {
                        mItemFlagArray.clear();
                    }
                    JsonData jsonData = JsonData.create(configStr);

                    // Entries with an empty type are skipped, and a later entry with the same type
                    // replaces an earlier one. For example, types "1", "", "1" leave one key 1
                    // holding the third entry. A type must be a decimal integer string, or
                    // Integer.valueOf throws.
                    for (int i = 0; i < jsonData.length(); i++) {
                        JsonData iconData = jsonData.optJson(i);
                        itemFlag = new SearchResultItemFlag(iconData);
                        if (!TextUtils.isEmpty(itemFlag.type)) {
                            mItemFlagArray.put(Integer.valueOf(itemFlag.type), itemFlag);
                        }
                    }
                }
            }


            // Always resets the filter arrow to pointing down, and colors the trigger by whether
            // filterMap has any entries. Only an event with searchRequest set and a non-empty
            // keyword is remembered in mEvent and starts a new first-page query with its filters.
            public void onEvent(SearchFilterEvent event) {
                mSearchResultFilterIndicator.setImageDrawable(getResources().getDrawable(R.drawable.is_search_small_down));
                if (event.filterMap != null && event.filterMap.size() > 0) {
                    mSearchFilterTriView.setTextColor(getResources().getColor(R.color.is_order_red));
                } else {
                    mSearchFilterTriView.setTextColor(getResources().getColor(R.color.is_text_main));
                }

                if (event.searchRequest && !TextUtils.isEmpty(mSearchBarEditText.getText())) {
                    mEvent = event;
                    mSearchResultDataModel.mFilterParams = event.filterMap;
                    mSearchResultDataModel.queryFirst(mSearchBarEditText.getText().toString());
                }
            }

            // Reloads page one with the "default" sort string whatever mSortType is; an empty
            // keyword does nothing.
            public void onEvent(ViewContainerRefreshDataEvent viewContainerRefreshDataEvent) {
                if (!TextUtils.isEmpty(mSearchBarEditText.getText())) {
                    mSearchResultDataModel.queryFirst(mSearchBarEditText.getText().toString(), "default");
                }
            }
        }).tryToRegisterIfNot();

       // Requests the flag config under the same key that the ConfigEvent handler above reads from
       // configResult.
       ConfigCenter.getInstance().getConfigResult("etao_rebateitem_flag");

        /**
         * 查询默认数据（恢复）
         */
        queryDefaultData(savedInstanceState);
    }

    /**
     * The keyword from getQueryData wins, and the restored "keyword" is used only when it is
     * empty. Sort type and filters come from savedInstanceState or, on a fresh start, from the
     * intent extras. For example, extras keyword "shoes" with an empty query-data keyword searches
     * "shoes".
     */
    private void queryDefaultData(Bundle savedInstanceState) {
        String keyword = null;
        String keywordRestore = null;

        // Filters are restored before the first query below, so that query already carries them.
        // A new page reads the same keys from its intent (a hot word's query parameters as "filter").
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {

            keywordRestore = savedInstanceState.getString("keyword");

            // A missing "sort_type" falls back to popularity.
            mSortType = savedInstanceState.getInt("sort_type", SORT_BY_POPULARITY);
            setAllSortViewToDefaultAndThenToSelectedState();

            Bundle filterBundle = savedInstanceState.getBundle("filter");
            // A missing or empty filter bundle leaves mFilterParams as it was.
            if (filterBundle != null && filterBundle.size() > 0) {
                Set<String> keys = filterBundle.keySet();
                Iterator<String> iter = keys.iterator();

                Map<String, String> filterParams = new HashMap<String, String>();

                while (iter.hasNext()) {
                    String key = iter.next();

                    // Bundle.getString returns null for a key holding a non-String value, so such
                    // a key is stored with a null value.
                    String value = filterBundle.getString(key);

                    filterParams.put(key, value);
                }

                mSearchResultDataModel.mFilterParams = filterParams;

            }
        }

        JsonData queryData = getQueryData();
        if (queryData != null) {
            keyword = queryData.optString("keyword");
        }

        if (TextUtils.isEmpty(keyword)) {
            keyword = keywordRestore;
        }

        // With no keyword from either source, no query is made and the grid stays empty.
        if (!TextUtils.isEmpty(keyword)) {
            mSearchBarEditText.setText(keyword);
            mSearchResultDataModel.queryFirst(keyword, getSortParam(mSortType));
        }
    }

    /**
     * Any code other than 2, 3 or 4, including 1, maps to "default".
     */
    private String getSortParam(int sortType) {
        if (SORT_BY_SALES_VOLUE == sortType) {
            return "sales_desc";
        } else if (SORT_BY_PRICE_ASC == sortType) {
            return "price_asc";
        } else if (SORT_BY_PRICE_DESC == sortType) {
            return "price_desc";
        }
        return "default";
    }

    private void initSearchResultAdapter() {
        mSearchResultAdapter = new SearchResultRecyclerViewAdapter(mSearchResultDataModel);
        mSearchResultAdapter.setOnItemClickListener(new CubeRecyclerViewAdapter.OnItemClickListener() {
            /**
             * item点击事件
             */
            @Override
            public void onClick(View view, int position) {
                // Only AuctionItem rows open a page through PageRouter; header, empty and info
                // rows do not navigate, but the click is still tracked below.
                SearchResultDataModel.AuctionBase auctionBase = mSearchResultAdapter.getDataItem(position);
                if (auctionBase instanceof SearchResultDataModel.AuctionItem) {
                    PageRouter.getInstance().gotoPage(((SearchResultDataModel.AuctionItem) auctionBase).mSrc);
                }

                // Reported positions are 1-based and counted from the first real item. For
                // example, position = 5 with itemindex = 2 reports 4. A negative index is clamped
                // to 0, so position = 5 then reports 6.
                int itemindex = mSearchResultDataModel.getRealItemIndex();
                if (itemindex < 0) {
                    itemindex = 0;
                }

                // Status 200 clicks are tracked with the keyword, and status 500 clicks as guess
                // items; any other status is not tracked.
                if (mSearchResultDataModel.status == 200) {
                    AutoUserTrack.SearchResultPage.triggerClickItem(position - itemindex + 1, mSearchBarEditText.getText().toString());
                } else if (mSearchResultDataModel.status == 500) {
                    AutoUserTrack.SearchResultPage.triggerClickGuessItem(position - itemindex + 1);
                }
            }
        });
        // Only the item type is registered with the activity as an extra argument, matching
        // SearchResultListItemViewHolder's constructor that takes SearchResultActivity; the other
        // holders need no parent.
        mSearchResultAdapter.setViewHolderClass(VIEW_HOLDER_TYPE_ITEM, this, SearchResultListItemViewHolder.class, this);
        mSearchResultAdapter.setViewHolderClass(VIEW_HOLDER_TYPE_NO_DATA, this, SearchResultListItemNoDataViewHolder.class);
        mSearchResultAdapter.setViewHolderClass(VIEW_HOLDER_TYPE_GUESS, this, SearchResultGuessInfoViewHolder.class);
        mSearchResultAdapter.setViewHolderClass(VIEW_HOLDER_TYPE_REBATE_HEADER, this, SearchResultListItemRebateHeader.class);
    }

    private View getSearchResultHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.is_search_result_header_view, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    private void initViewMoreListViewContainer() {
        // Twenty spans per row: normal items take 10, giving two columns, and full-width rows take
        // all 20.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 20);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

               // positionForDataItem gives a negative value for positions outside the data list,
               // and those rows span the full width.
               int realPosition = mSearchResultAdapter.positionForDataItem(position);
                if (realPosition < 0){
                    return 20;//头部全屏
                }

                if (mSearchResultDataModel == null){
                    return 10;
                }else {
                    // Positions past the end of mAuctionList, or of an unlisted subtype, fall
                    // through to the half-width default of 10.
                    if (mSearchResultDataModel.mAuctionList.size() >realPosition){
                        SearchResultDataModel.AuctionBase auction = mSearchResultDataModel.mAuctionList.get(realPosition);
                        if (auction instanceof SearchResultDataModel.AuctionItem){
                            return 10;
                        }else if (auction instanceof SearchResultDataModel.AuctionEmpty || auction instanceof SearchResultDataModel.AuctionRebateHeader){
                            return 20;//空头部全屏
                        }else if (auction instanceof SearchResultDataModel.AuctionInfo){
                            return 20;//返利猜你喜欢提示全屏
                        }
                    }
                }


                return 10;
            }
        });
        mLoadMoreListViewContainer = (ISLoadMoreRecycleViewContainer) mTopView.findViewById(R.id.home_list_load_more_list_container);
        mLoadMoreListViewContainer.setCubeRecyclerViewAdapter(mSearchResultAdapter);
        mRecyclerView.setAdapter(mSearchResultAdapter);

        //区分item 右边还是左边
        SearchResultItemDecoration itemDecoration = new SearchResultItemDecoration(mSearchResultAdapter);
        mRecyclerView.addItemDecoration(itemDecoration);

        mLoadMoreListViewContainer.useDefaultFooter();
        // Each load-more request asks the model for the next page; the resulting SearchResultEvent
        // calls loadMoreFinish to reset the footer.
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                //拉取下一页数据
                mSearchResultDataModel.queryNextPage();
                AutoUserTrack.SearchResultPage.triggerNextPage();
            }
        });
        mLoadMoreListViewContainer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the button is shown, so setVisibility runs only when the state
            // actually changes instead of on every scroll tick.
            private boolean mVisible = false;
            private int mFirstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // The button appears once the first visible adapter position is 11 or more, and
                // hides again at 10 or less.
                if (mFirstVisiblePosition > 10) {
                    if (!mVisible) {
                        mVisible = true;
                        mBackToTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mVisible) {
                        mVisible = false;
                        mBackToTop.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

    }

    /**
     * Replaces the base layout with one that has the wide search bar. The bar is stored both as
     * mBar and as mTitleHeaderBar, and its right-hand views are hidden.
     */
    @Override
    protected void createHeaderAndViewContainer() {
        setContentView(R.layout.activity_title_with_wide_search_bar);

        mViewContainer = (LinearLayout) findViewById(R.id.is_title_activity_container);
        mBar = (ISTitleHeaderBarWithWideSearch) findViewById(R.id.is_title_activity_title_bar);
        mTitleHeaderBar = mBar;

        mBar.getRightViewContainer().setVisibility(View.GONE);
        mInputView = mBar.getInputTip();
        mSearchBarEditText = mBar.getEditText();
        mSearchBarEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search key only records a tracking event and consumes the action; it does not start
        // a query on this page.
        mSearchBarEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mSearchBarEditText.getText().toString();
                    AutoUserTrack.SearchInputPage.triggerSearch(keyword);
                    handled = true;
                }
                return handled;
            }
        });

        // Any touch on the search box closes the filter pop-up, returns the current text as
        // "keyword" with RESULT_OK and finishes the page. Returning false leaves the touch to the
        // EditText as well.
        mSearchBarEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissSearchFilterPopWin();

                Bundle bundle = new Bundle();
                bundle.putString("keyword", String.valueOf(mSearchBarEditText.getText()));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return false;
            }
        });


        mInputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchBarEditText.setText("");
            }
        });

        /**
         * 取出查询的关键字赋值给edittext
         */
        JsonData queryData = getQueryData();
        // When there is no query data the text is set to null, which TextView shows as empty.
        String keyword = queryData != null ? queryData.optString("keyword") : null;
        mSearchBarEditText.setText(keyword);

    }

    /**
     * 设置筛选面板隐藏
     *
     * @return 面板是否由此关闭
     */
    private boolean dismissSearchFilterPopWin() {
        // Returns true only when a showing pop-up was closed; in that case it also drops the
        // reference and resets the arrow to point down. Otherwise it returns false and changes
        // nothing.
        boolean dismiss = false;
        if (mSearchFilterPopWin != null && mSearchFilterPopWin.isPopWinShowing()) {
            mSearchFilterPopWin.dismissPopWin();
            mSearchFilterPopWin = null;
            mSearchResultFilterIndicator.setImageDrawable(getResources().getDrawable(R.drawable.is_search_small_down));
            dismiss = true;
        }
        return dismiss;
    }

    @Override
    public void onClick(View v) {
        // Acts as a toggle: if a tap closed an open pop-up nothing more happens; otherwise a new
        // pop-up is built from the model's mSearchFilter and the last mEvent, anchored under the
        // nav container, with the arrow pointing up.
        if (v == mSearchFilterTriView) {
            boolean dismiss = dismissSearchFilterPopWin();
            if (!dismiss) {
                mSearchResultFilterIndicator.setImageDrawable(getResources().getDrawable(R.drawable.is_search_small_up));
                mSearchFilterPopWin = new SearchFilterPopWin(this, mSearchResultDataModel.mSearchFilter, mEvent);
                mSearchFilterPopWin.showPopWin(mSearchResultNavContainer);
                AutoUserTrack.SearchResultPage.triggerClickFilter();
            }
        } else {
            // scrollToPosition jumps straight to the top without animation.
            if (v.getId() == R.id.iv_serch_result_back_to_top) {
                mRecyclerView.scrollToPosition(0);
                AutoUserTrack.SearchResultPage.triggerBacktotop();
            } else {
                // Every other registered click is a sort tab, so the filter pop-up is closed
                // before re-sorting.
                dismissSearchFilterPopWin();

                if (v.getId() == R.id.tv_sort_by_popular) {//按人气排序
                    mSortType = SORT_BY_POPULARITY;
                } else if (v.getId() == R.id.tv_sort_by_sales_volume) {//按销量排序
                    mSortType = SORT_BY_SALES_VOLUE;
                } else if (v.getId() == R.id.tv_search_result_order_price) {//按折后价
                    // Tapping price cycles the direction: from popularity or sales it goes to
                    // ascending, then it alternates. For example, three taps starting on
                    // popularity give ASC, DESC, ASC.
                    if (mSortType == SORT_BY_SALES_VOLUE || mSortType == SORT_BY_POPULARITY) {//之前是人气或者销量，只想的是价格低
                        mSortType = SORT_BY_PRICE_ASC;
                    } else if (SORT_BY_PRICE_DESC == mSortType) {//之前是价格高，现在是价格低asc
                        mSortType = SORT_BY_PRICE_ASC;
                    } else if (SORT_BY_PRICE_ASC == mSortType) {//之前是价格低，现在是价格高desc
                        mSortType = SORT_BY_PRICE_DESC;
                    }
                }
                // Runs even when the tapped tab is already selected, so re-tapping popularity or
                // sales re-queries page one.
                changeState(mSortType);
            }
        }
    }

    /**
     * 设置顶部导航栏字体颜色为默认黑色
     */
    private void setSortTextViewsColorToDefault() {
        // Base state for every tab repaint; setSortSelectedViewColor then overrides the selected
        // tab.
        mSortByPopular.setTextColor(getResources().getColor(R.color.is_text_main));
        mSortBySaleVolume.setTextColor(getResources().getColor(R.color.is_text_main));
        mSortByPrice.setTextColor(getResources().getColor(R.color.is_text_main));
        mSearchResultOrderPriceIndicator.setImageDrawable(getResources().getDrawable(R.drawable.is_search_small_up_down));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSearchBarEditText != null && !TextUtils.isEmpty(mSearchBarEditText.getText())) {
            outState.putString("keyword", mSearchBarEditText.getText().toString());
        }

        outState.putInt("sort_type", mSortType);

        if (mSearchResultDataModel != null) {
            if (mSearchResultDataModel.mFilterParams != null) {
                Bundle filterBundle = new Bundle();
                Set<String> keys = mSearchResultDataModel.mFilterParams.keySet();
                Iterator<String> iter = keys.iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = mSearchResultDataModel.mFilterParams.get(key);
                    filterBundle.putString(key, value);
                }
                outState.putBundle("filter", filterBundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's reference to the anonymous click listener, which holds this
        // activity.
        mSearchResultAdapter.setOnItemClickListener(null);
    }



    /*******************************
     *
     * ViewHolder
     *
     ****************************/

    static class SearchResultListItemViewHolder extends ViewHolderBase<SearchResultDataModel.AuctionBase> {

        EtaoDraweeView mItemIcon;

        TextView mTextViewDiscount;

        TextView mTextViewSourcePrice;

        TextView mSaleAmount;

        TextView mTextViewTitle;


        TextView mTextViewRebate;

        CustomCornerTextView mRebateMsg;

        /**
         * 商品标签容器
         */
        LinearLayout mTagsContainer;


        EtaoDraweeView mItemBaoyouIcon;

        /**
         * Null when the holder was built with the no-argument constructor; showData's first check
         * and addTagsToTagContainer both test for that.
         */
        private SearchResultActivity mParentActivity;


        public SearchResultListItemViewHolder() {
        }

        public SearchResultListItemViewHolder(SearchResultActivity act) {
            mParentActivity = act;

        }

        @Override
        public View createView(LayoutInflater layoutInflater) {


            // Inflated without a parent, so layout params are set by hand; the width is
            // WRAP_CONTENT and the grid span decides the column.
            View view = layoutInflater.inflate(R.layout.is_views_search_result_list_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));


            mItemIcon = (EtaoDraweeView) view.findViewById(R.id.iv_search_result_item_icon);
            // Rounds only the two top corners of the image, by 5dp each.
            float roundedCornerRadius = LocalDisplay.dp2px(5);
            mItemIcon.setRoundedCorners(roundedCornerRadius, roundedCornerRadius, 0, 0);

            mItemBaoyouIcon = (EtaoDraweeView) view.findViewById(R.id.dv_search_result_item_baoyou);


            mTextViewTitle = (TextView) view.findViewById(R.id.tv_search_result_item_title);
            mTextViewDiscount = (TextView) view.findViewById(R.id.tv_search_result_item_discount);
            mTextViewSourcePrice = (TextView) view.findViewById(R.id.tv_search_result_item_price);
            mTextViewRebate = (TextView) view.findViewById(R.id.is_search_result_rebate);
            mSaleAmount = (TextView) view.findViewById(R.id.tv_search_result_item_sale_amount);
            mTagsContainer = (LinearLayout) view.findViewById(R.id.ll_search_result_item_tag_container);


            // setFlags replaces every paint flag, including anti-aliasing, which is why
            // anti-aliasing is switched back on right after the strike-through.
            mTextViewSourcePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTextViewSourcePrice.getPaint().setAntiAlias(true);

            mRebateMsg = (CustomCornerTextView) view.findViewById(R.id.tv_search_result_item_rebate_msg);

            return view;
        }

        /**
         * Only AuctionItem data is bound; any other AuctionBase leaves the views as they were.
         * Under status 500, position 0 is left unbound as well.
         */
        @Override
        public void showData(int position, SearchResultDataModel.AuctionBase auctionBase) {
            if (auctionBase instanceof SearchResultDataModel.AuctionItem) {
                SearchResultDataModel.AuctionItem auctionItem = (SearchResultDataModel.AuctionItem) auctionBase;

                //无结果时首项不展示商品数据
                if (mParentActivity != null && mParentActivity.mSearchResultDataModel.status == 500 && position == 0) {
                    //无数据显示提示信息
                } else {

                    if (auctionItem == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(auctionItem.mImg)) {
                        mItemIcon.setImageURI(Uri.parse(auctionItem.mImg));
                    }
                    if (!TextUtils.isEmpty(auctionItem.mTitleHeader)) {
                        // The baoyou icon is shown only when mTitleHeader maps to a configured
                        // flag with a URL; otherwise it is hidden.
                        Uri uri = getBaoYouImageUrl(auctionItem.mTitleHeader);
                        if (uri == null) {
                            mItemBaoyouIcon.setVisibility(View.GONE);

                        } else {
                            mItemBaoyouIcon.setVisibility(View.VISIBLE);
                            mItemBaoyouIcon.setImageURI(uri);
                        }
                    } else {
                        mItemBaoyouIcon.setVisibility(View.GONE);
                    }


                    // While the icon shows, the title is prefixed with blanks from
                    // Constants.getFlagBlank to leave room for it. The width used is the larger of
                    // the measured width and 24dp, so an unmeasured icon (width 0) still reserves
                    // 24dp.
                    if (!TextUtils.isEmpty(auctionItem.mName) && !TextUtils.isEmpty(auctionItem.mTitleHeader) && mItemBaoyouIcon.getVisibility() == View.VISIBLE) {
                        int width = mItemBaoyouIcon.getWidth();
                        if (width < LocalDisplay.dp2px(BAOYOU_IMAGE_MINI_WIDTDH)) {
                            width = LocalDisplay.dp2px(BAOYOU_IMAGE_MINI_WIDTDH);
                        }
                        String blank = Constants.getFlagBlank(width, mTextViewTitle.getTextSize());
                        mTextViewTitle.setText(blank + auctionItem.mName);
                    } else {
                        mTextViewTitle.setText(auctionItem.mName);
                    }


                    if (!TextUtils.isEmpty(auctionItem.mRebatePrice)) {
                        // Prices get a yuan sign prefix, so "12.5" becomes "¥12.5"; an empty value
                        // clears the text but keeps the view.
                        mTextViewDiscount.setText(String.format("¥%s", auctionItem.mRebatePrice));
                    } else {
                        mTextViewDiscount.setText("");
                    }
                    if (!TextUtils.isEmpty(auctionItem.mSourcePrice)) {
                        mTextViewSourcePrice.setText(String.format("¥%s", auctionItem.mSourcePrice));
                    } else {
                        mTextViewSourcePrice.setText("");
                    }


                    if (!TextUtils.isEmpty(auctionItem.mRebate)) {
                        mTextViewRebate.setText(auctionItem.mRebate);
                        mTextViewRebate.setVisibility(View.VISIBLE);
                    } else {
                        mTextViewRebate.setVisibility(View.GONE);
                    }

                    // attribute must be a color string that Color.parseColor accepts, such as
                    // "#FF5000", or parseColor throws IllegalArgumentException.
                    if (!TextUtils.isEmpty(auctionItem.mEtaoMsg.content)) {
                        mRebateMsg.setText(auctionItem.mEtaoMsg.content);
                        mRebateMsg.setBackgroundColor(Color.parseColor(auctionItem.mEtaoMsg.attribute));
                        mRebateMsg.setVisibility(View.VISIBLE);
                    } else {
                        mRebateMsg.setVisibility(View.GONE);
                    }


                    mSaleAmount.setText(auctionItem.mSales);
                    //拼装标签
                    addTagsToTagContainer(auctionItem);
                }
            }
        }

        /**
         * 获取包邮图片URL
         */
        private Uri getBaoYouImageUrl(String type) {
            // Returns null when the flag config has not loaded, the type is empty or no flag has
            // that integer key.
            Uri uri = null;
            SparseArray<SearchResultItemFlag> flagArray = mParentActivity.mItemFlagArray;
            if (flagArray != null && !TextUtils.isEmpty(type)) {

                if (flagArray != null) {
                    SearchResultItemFlag resultItemFlag = flagArray.get(Integer.valueOf(type));
                    if (resultItemFlag != null) {
                        uri = Uri.parse(resultItemFlag.url);
                    }
                }
            }
            return uri;
        }

        /**
         * 添加商品标签
         */
        private void addTagsToTagContainer(SearchResultDataModel.AuctionItem item) {
            // Without a parent activity there is no flag config to read, so the tags are left as
            // they are.
            if (mParentActivity == null || !(mParentActivity instanceof SearchResultActivity)){
                return;
            }

            SparseArray<SearchResultItemFlag> flagArray = mParentActivity.mItemFlagArray;
            // Tags are rebuilt only once flags are loaded: the container is cleared, then one
            // image is added per entry of mFlags found in mItemFlagArray, in mFlags order. Unknown
            // or empty flags are skipped.
            if (flagArray != null) {
                mTagsContainer.removeAllViews();
                for (String flag : item.mFlags) {
                    if (!TextUtils.isEmpty(flag) && flagArray != null) {
                        SearchResultItemFlag resultItemFlag = flagArray.get(Integer.valueOf(flag));
                        if (resultItemFlag != null) {
                            EtaoDraweeView tag = new EtaoDraweeView(mItemIcon.getContext());
                            tag.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                            tag.setImageURI(Uri.parse(resultItemFlag.url));
                            tag.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Width and height come as integer strings in dp; for example "30" and
                            // "14" become dp2px(30) by dp2px(14).
                            int width = Integer.valueOf(resultItemFlag.width);
                            int height = Integer.valueOf(resultItemFlag.height);
                            // A newly created view has no layout params yet, so this branch always
                            // builds them: the configured size, bottom gravity and a 4dp right
                            // gap.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new LinearLayout.LayoutParams(LocalDisplay.dp2px(width), LocalDisplay.dp2px(height));
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.rightMargin = LocalDisplay.dp2px(4);
                            }
                            mTagsContainer.addView(tag, layoutParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Placeholder row for the empty state: a fixed layout spanning the full width, with nothing
     * bound in showData.
     */
    static class SearchResultListItemNoDataViewHolder extends ViewHolderBase<SearchResultDataModel.AuctionBase> {


        public SearchResultListItemNoDataViewHolder() {

        }

        @Override
        public View createView(LayoutInflater layoutInflater) {

            View view = layoutInflater.inflate(R.layout.is_search_result_no_data_view, null);

            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return view;
        }

        @Override
        public void showData(int position, SearchResultDataModel.AuctionBase auctionBase) {



        }
    }

    /**
     * Full-width header whose hint text is built once in createView; showData binds nothing, so
     * the text never changes per row.
     */
    private static class SearchResultListItemRebateHeader extends ViewHolderBase<SearchResultDataModel.AuctionBase> {
        @Override
        public View createView(LayoutInflater layoutInflater) {

            View headerView = layoutInflater.inflate(R.layout.is_search_result_header_view, null);

            SpannableString spanContent = new SpannableString(layoutInflater.getContext().getString(R.string.search_result_header_hint));
            // Colors two fixed character ranges, [4,9) and [14,20), of the hint in the red order
            // color; the hint string must be at least 20 characters long, or setSpan throws.
            spanContent.setSpan(new ForegroundColorSpan(layoutInflater.getContext().getResources().getColor(R.color.is_order_red)), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanContent.setSpan(new ForegroundColorSpan(layoutInflater.getContext().getResources().getColor(R.color.is_order_red)), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_search_result_rebate_header);
            textView.setText(spanContent);

            headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return headerView;
        }

        @Override
        public void showData(int position, SearchResultDataModel.AuctionBase auctionBase) {
        }
    }


    /**
     * One entry of the flag config, with every field kept as the raw JSON string. type becomes the
     * integer key in mItemFlagArray, url is the icon image, and width and height are dp sizes
     * parsed when tags are built. A null iconData leaves all four fields null.
     */
    public static class SearchResultItemFlag {
        String type;
        String url;
        String width;
        String height;

        public SearchResultItemFlag(JsonData iconData) {
            if (iconData != null) {
                this.type = iconData.optString("type");
                this.url = iconData.optString("url");
                this.width = iconData.optString("width");
                this.height = iconData.optString("height");
            }
        }
    }

}
