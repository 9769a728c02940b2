/*
 * Base manager for the cart ListView. It holds the adapter, the component list shown in it, the
 * edit flag and the saved scroll position, and turns list gestures into operator codes sent to the
 * cart UI manager's ViewEventInterface. Callers inject the adapter and the UI manager through
 * setters. mListViewCart and the head view managers are not assigned in this class, so a subclass
 * must set them before initListView, scrollToRecommend or the head-data methods are used.
 * Pull-down and pull-up refresh go through the query-carts module, and edit mode and a running
 * preload block new requests. The refresh status hooks, initListViewOnSub and handleMessage are
 * empty here for subclasses to override.
 */
package com.taobao.android.cart.core.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.cartmodule.CartModule;
import com.taobao.android.cart.core.cartmodule.CartQueryModule;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.android.cart.core.viewmanager.BaseViewManager;
import com.taobao.cart.protocol.event.EventIds;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.model.CartClearInvalidComponent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartPageEndComponent;
import com.taobao.cart.protocol.model.CartShopComponent;
import com.taobao.cart.protocol.model.CartTabComponent;
import com.taobao.cart.protocol.model.NoDataComponent;
import com.taobao.cart.protocol.track.CartTrack;
import com.taobao.cart.protocol.view.adapter.CartAbstractAdapter;
import com.taobao.cart.protocol.view.holder.CartBaseViewHolder;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ExhibitionbarComponent;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车ListView模块Manager
 *
 */
public class BaseCartListViewManager extends BaseViewManager implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, CartListViewInterface {

    /**
     * Its viewHolderSparseArray is read here to toggle exhibition rows and to forward resume and
     * pause.
     */
    protected CartAbstractAdapter mBaseCartListAdapter;

    /**
     * Installed as the list's scroll listener by initListView; it fires the per-position
     * visibility callbacks that setData registers.
     */
    protected ListItemVisibleOnScrollListener mListItemVisibleOnScrollListener;

    // 购物车基础列表
    protected ListView mListViewCart;

    // 购物车基础Manager
    protected BaseUIManager mCartUIManager;

    // 购物车是否处于编辑状态
    protected boolean mIsEditStatus;

    // 购物车的HeadView
    protected BaseViewManager mCartHeadViewManager;

    /**
     * Its wrapped view must contain the sub tip view that setNoDataHeadViewSubTip toggles.
     */
    protected BaseViewManager mCartNoDataHeadViewManager;

    // 列表ListView的HeadCount
    protected int mListViewHeadCount = 2;

    // 列表当前的位置
    protected int mFirstItemPosition = -1;
    /**
     * When either this or mFirstItemPosition is -1, no position counts as saved and
     * restoreListViewPosition does nothing.
     */
    protected int mFirstItemTop = -1;

    protected Activity mActivity;
    /**
     * Starts as an empty list; setData replaces it with the caller's own list, so later inserts by
     * setNoDataHeadData change that list too.
     */
    private List<Component> data = new ArrayList<Component>();

    /**
     * 构造方法
     *
     * @param activity
     */
    public BaseCartListViewManager(Activity activity) {
        super(activity, 0);
        mActivity = activity;
        mListItemVisibleOnScrollListener = new ListItemVisibleOnScrollListener(this);
    }

    /**
     * 设置BaseListAdapter
     *
     * @param adapter
     */
    public void setBaseCartListAdapter(CartAbstractAdapter adapter) {
        mBaseCartListAdapter = adapter;
    }

    /**
     * 设置CartUIManager
     *
     * @param cartUIManager
     */
    public void setCartUIManager(BaseUIManager cartUIManager) {
        mCartUIManager = cartUIManager;
    }

    /**
     * 下拉强制刷新
     */
    public void onForceRefresh() {
        if (mCartHeadViewManager != null) {
            // Does nothing when no head view manager has been set.
            mCartHeadViewManager.refresh();
        }
    }

    /**
     * 获取列表ListView
     */
    public ListView getListView() {
        return mListViewCart;
    }

    /**
     * 设置列表位置
     *
     * @param position
     * @param top
     */
    public void setListViewPosition(int position, int top) {
        // Stores a position for the next restoreListViewPosition; -1 in either argument makes that
        // restore a no-op.
        mFirstItemPosition = position;
        mFirstItemTop = top;
    }

    /**
     * 销毁BaseListViewManager释放变量，防止内存泄露
     */
    public void destroy() {
        // After this, the null UI manager makes onItemClick, queryDataWithProgress and both pull
        // handlers return early.
        mActivity = null;
        mCartUIManager = null;
    }

    /**
     * 保存列表当前的位置
     */
    public void saveListViewPosition() {
        if (mListViewCart != null) {
            // Stores the first visible position and the pixel offset of its row's top, so restore
            // can put that row back at the same offset; with no child rows, only the position is
            // updated.
            mFirstItemPosition = mListViewCart.getFirstVisiblePosition();
            if (mListViewCart.getChildAt(0) != null) {
                mFirstItemTop = mListViewCart.getChildAt(0).getTop();
            }
        }
    }

    /**
     * 恢复列表当前的位置
     */
    public void restoreListViewPosition() {
        if (mListViewCart != null) {
            if (mFirstItemPosition != -1 && mFirstItemTop != -1) {
                mListViewCart.setSelectionFromTop(mFirstItemPosition, mFirstItemTop);
            }
        }
    }

    /**
     * 设置列表ListView的HeadCount
     *
     * @param headCount
     */
    public void setListViewHeadCount(int headCount) {
        // Rows at positions below this count are treated as headers and ignored by both click
        // handlers; the default is 2.
        mListViewHeadCount = headCount;
    }

    /**
     * 设置编辑状态
     *
     * @param isEdit
     */
    public void setEditStatus(boolean isEdit) {
        mIsEditStatus = isEdit;
        // The adapter gets the same flag so rows can render edit mode, while the click handlers
        // read mIsEditStatus directly.
        if (mBaseCartListAdapter != null) {
            mBaseCartListAdapter.setIsEditStatus(isEdit);
        }
    }

    /**
     * 获取编辑状态
     *
     * @return
     */
    public boolean getEditStatus() {
        return mIsEditStatus;
    }

    /**
     * 设置View的显示状态
     */
    @Override
    public void setVisibility(int visibility) {
        if (mListViewCart != null) {
            // The list is touched only when its visibility actually changes.
            if (mListViewCart.getVisibility() != visibility) {
                mListViewCart.setVisibility(visibility);
            }
        }
    }

    /**
     * 初始化列表
     */
    public void initListView() {
        // mListViewCart must already be set by the subclass.
        mListViewCart.setOnScrollListener(mListItemVisibleOnScrollListener);
    }

    /**
     * 初始化列表子类方法
     */
    protected void initListViewOnSub() {
    }

    /**
     * 设置header头数据
     *
     * @param headData
     */
    public void setHeadData(CartTabComponent headData) {
        if (mCartHeadViewManager != null) {
            mCartHeadViewManager.setData(headData);
        }
    }

    /**
     * 设置没有数据时副提示的显示状态
     *
     * @param visible
     */
    public void setNoDataHeadViewSubTip(int visible) {
        if (mCartNoDataHeadViewManager != null) {
            // Looks up the sub tip inside the wrapped view and changes it only when its state
            // differs.
            View view = mCartNoDataHeadViewManager.getWrappedView().findViewById(R.id.textview_cart_no_data_sub_tips);
            if (view != null) {
                if (view.getVisibility() != visible) {
                    view.setVisibility(visible);
                }
            }
        }
    }

    public void setNoDataHeadData(NoDataComponent noDataComponent) {
        if (data == null) {
            return;
        }
        // Each call inserts another component at the front, so calling it twice shows two entries;
        // the adapter must already be set.
        data.add(0, noDataComponent);
        mBaseCartListAdapter.setDataSource(data);
    }

    /**
     * 设置数据
     * @param compList
     */
    public void setData(List<Component> compList) {
        if (mBaseCartListAdapter == null || compList == null) {
            return;
        }
        // Keeps the caller's list itself, not a copy, and hands that same list to the adapter.
        data = compList;
        mBaseCartListAdapter.setDataSource(data);
        for (int i = 0; i < compList.size(); i++) {
            // Copy of i captured by the callback, so it looks up the view holder for this row.
            final int key = i;
            Component component = compList.get(i);
            // Only ExhibitionbarComponent rows get a visibility callback; e.g. for [shop, goods,
            // exhibitionbar] one listener is registered at key 2. When it fires, the holder stored
            // under key 2 is made visible or GONE, and a missing holder is skipped.
            if (component instanceof ExhibitionbarComponent) {
                mListItemVisibleOnScrollListener.addItemVisibleListener(i, new ListItemVisibleOnScrollListener.OnItemVisibleListener() {
                    @Override
                    public void onItemVisibleState(boolean show) {
                        CartBaseViewHolder viewHolder = mBaseCartListAdapter.viewHolderSparseArray.get(key);
                        if (viewHolder != null) {
                            viewHolder.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }
    }


    @Override
    public List<Component> getData() {
        return data;
    }

    /**
     * onResume
     */
    public void onResume() {
        if (mBaseCartListAdapter != null) {
            SparseArray<CartBaseViewHolder> sparseArray = mBaseCartListAdapter.viewHolderSparseArray;
            // Forwards resume to every view holder the adapter has stored, skipping null slots.
            for (int i = 0; i < sparseArray.size(); i++) {
                if (sparseArray.valueAt(i) != null) {
                    sparseArray.valueAt(i).onResume();
                }
            }
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        if (mBaseCartListAdapter != null) {
            SparseArray<CartBaseViewHolder> sparseArray = mBaseCartListAdapter.viewHolderSparseArray;
            // Forwards pause the same way onResume forwards resume.
            for (int i = 0; i < sparseArray.size(); i++) {
                if (sparseArray.valueAt(i) != null) {
                    sparseArray.valueAt(i).onPause();
                }
            }
        }
    }

    /**
     * 子类实现
     *
     * @param msg
     */
    protected void handleMessage(Message msg) {

    }

    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message posted to this handler goes to the overridable handleMessage, which
            // does nothing here.
            BaseCartListViewManager.this.handleMessage(msg);
        }
    };

    /**
     * 列表长按监听
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> listView, View itemView, int position, long id) {
        if (listView == null || mListViewCart == null) {
            return false;
        }
        ViewEventInterface mViewController = mCartUIManager.getViewEvent();
        if (mViewController != null) {
            // Rows inside the header count, and rows whose tag is not a CartBaseViewHolder, fall
            // through to return false.
            if (listView == mListViewCart && position >= mListViewHeadCount && itemView.getTag() instanceof CartBaseViewHolder) {
                Component container = ((CartBaseViewHolder)itemView.getTag()).mComponent;
                // Only goods rows outside edit mode are tracked and opened; any other row that
                // passed the checks still consumes the long press.
                if (container instanceof CartGoodsComponent && !mIsEditStatus) {
                    CartTrack mCartTrack = CartGlobal.getInstance().getCartTrack();
                    if (mCartTrack != null) {
                        mCartTrack.onViewTrack(listView,container);
                    }
                    CartGoodsComponent goodsComponent = (CartGoodsComponent)container;
                    if (goodsComponent != null && goodsComponent.getItemComponent() != null && goodsComponent.getItemComponent().isValid()) {
                        String recommendType = CartEngine.getInstance().getItemRecommendType();
                        // When the engine's recommend type is "sideslip" and the cart was not
                        // opened from the Tmall supermarket page, the item is sent with code
                        // 20026; otherwise it is sent with code 20003.
                        if (!TextUtils.isEmpty(recommendType) && "sideslip".equals(recommendType)
                                && mCartUIManager.getCartFromPage()!= CartFromPage.TMALL_SUPERMARKET) {
                            mViewController.onViewOperator(listView, 20026, goodsComponent.getItemComponent());
                        } else {
                            if (goodsComponent.getItemComponent() != null) {
                                mViewController.onViewOperator(listView,
                                        20003,
                                        goodsComponent.getItemComponent());
                            }
                        }
                        return true;
                    }
                }
                // Returns true for any non-header row with a view holder, consuming the long press
                // even when nothing was sent.
                return true;
            }
        }
        return false;
    }

    /**
     * 获取数据
     *
     * @param type
     * @param forceRefresh
     */
    public void queryDataWithProgress(CartQueryType type, boolean forceRefresh) {
        if (mCartUIManager == null) {
            return;
        }
        // Marks the pull-down state through the hook, which is empty here, before handing
        // forceRefresh to the query-carts module.
        setIsDownRefreshing();
        CartModule mCartQueryModule = mCartUIManager.getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
        if (mCartQueryModule != null) {
            setIsDownRefreshing();
            mCartQueryModule.doRequest(forceRefresh);
        }
    }

    /**
     * 列表点击事件监听
     */
    @Override
    public void onItemClick(AdapterView<?> listView, View itemView, int position, long id) {
        if (listView == null || mListViewCart == null || mCartUIManager == null) {
            return;
        }

        ViewEventInterface mViewController = mCartUIManager.getViewEvent();
        if (mViewController != null) {
            // Uses the same position and tag filter as the long click, so clicks on header rows
            // are ignored.
            if (listView == mListViewCart && position >= mListViewHeadCount && itemView.getTag() instanceof CartBaseViewHolder) {
                CartBaseViewHolder itemContro = (CartBaseViewHolder)itemView.getTag();
                if (itemContro.mComponent instanceof CartPageEndComponent) { // 页尾，加载更多
                    // A page-end row loads more data without forcing a refresh.
                    queryDataWithProgress(CartQueryType.QUERYTYPE_ALL, false);
                } else if (itemContro.mComponent instanceof CartClearInvalidComponent) { // 如果是清除失效商品
                    mViewController.onViewOperator(listView, 20006, null);
                } else if (itemContro.mComponent instanceof CartGoodsComponent) {
                    if (!mIsEditStatus) {
                        CartGoodsComponent goodsControler = (CartGoodsComponent)itemContro.mComponent;
                        if (goodsControler != null && goodsControler.getItemComponent() != null) {
                            goodsControler.setRealPicUrl(goodsControler.getRealPicUrl());
                            // Goods rows open with code 20012, passing the goods component as obj
                            // and 1 as argInt.
                            EventIds.ViewEventParams argb = new EventIds.ViewEventParams();
                            argb.obj = goodsControler;
                            argb.argInt = 1;
                            mViewController.onViewOperator(itemView,
                                    20012, argb);
                        }
                    } else {
                        // In edit mode, goods and shop rows do not navigate; the
                        // cart_msg_click_done toast is shown instead.
                        CartUtils.showToast(mActivity, R.string.cart_msg_click_done, Toast.LENGTH_SHORT);
                    }
                } else if (itemContro.mComponent instanceof CartShopComponent) {
                    if (!mIsEditStatus) {
                        CartShopComponent shopControler = (CartShopComponent)itemContro.mComponent;
                        if (shopControler != null && shopControler.getShopComponent() != null) {
                            // Shop rows send code 20013 with the shop component.
                            mViewController.onViewOperator(itemView, 20013,
                                    shopControler.getShopComponent());
                        }
                    } else {
                        CartUtils.showToast(mActivity, R.string.cart_msg_click_done, Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    /**
     * 滚动状态监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 列表滚动监听
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void scrollToRecommend() {
        // Selects the position just past the data and the header views; e.g. 10 components and 2
        // header views select position 12.
        mListViewCart.setSelection(data.size() + mListViewCart.getHeaderViewsCount());
    }

    @Override
    public void setIsDownRefreshing() {

    }

    @Override
    public void setIsUpRefreshing() {

    }

    @Override
    public void setDownRefreshFinish(boolean result) {

    }

    @Override
    public void setUpRefreshFinish(boolean result) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh() {
        if (mCartUIManager == null) {
            return;
        }
        final CartQueryModule cartQueryModule = (CartQueryModule)mCartUIManager
                .getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
        if (cartQueryModule != null) {
            if (mIsEditStatus) {
                // Editing blocks a refresh, so the indicator is ended and a toast is shown.
                onPullRefreshComplete();
                CartUtils.showToast(mActivity, R.string.cart_msg_cannot_refresh_onedit, Toast.LENGTH_SHORT);
                return;
            }
            // A running preload makes the pull a no-op, and onPullRefreshComplete is not called.
            if (cartQueryModule.getPreLoad()) {
                // 正在预加载中
                return;
            }
            // 下拉刷新
            mCartUIManager.onForceRefresh();
            // Refreshes the head views through the UI manager, then reloads with forceRefresh
            // true.
            cartQueryModule.doRequest(true);
        }
    }

    @Override
    public void onPullRefreshComplete() {

    }

    @Override
    public void onPullUpToRefresh() {
        if (mCartUIManager == null) {
            return;
        }
        final CartQueryModule cartQueryModule = (CartQueryModule)mCartUIManager
                .getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
        if (cartQueryModule != null) {
            if (mIsEditStatus) {
                onPullRefreshComplete();
                CartUtils.showToast(mActivity, R.string.cart_msg_cannot_load_next_onedit, Toast.LENGTH_SHORT);
                return;
            }
            // While the first query is still pending, the pull-up only ends its indicator.
            if (cartQueryModule.isDoFirstQuery()) {
                onPullRefreshComplete();
                return;
            }
            // When more pages remain, the next page is requested with forceRefresh false, unless a
            // preload is already running.
            if (!CartEngineForMtop.getInstance().isEndPage()) {
                if (cartQueryModule.getPreLoad()) {
                    // 正在预加载中
                    return;
                }
                // 加载下一页
                setIsUpRefreshing();
                cartQueryModule.doRequest(false);
            } else {
                onPullRefreshComplete();
                // On the last page, a preload that succeeded is applied once by rebuilding the
                // list data and updating the UI; its success flag is then cleared so the next
                // pull-up does not rebuild again.
                if (cartQueryModule.isPreLoadSuccess()) {
                    if (mCartUIManager != null) {
                        mCartUIManager.buildListData();
                        mCartUIManager.updateUI(true);
                    }
                    cartQueryModule.setPreLoadSuccess(false);
                }
            }
        }
    }
}
