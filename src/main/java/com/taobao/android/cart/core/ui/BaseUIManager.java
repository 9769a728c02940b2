/*
 * Drives the cart page. setCartConfig takes collaborators from the CartConfig, builds defaults
 * where it gives none, and registers this manager with the global holders; onCreate then builds
 * the views and starts the first cart query. Every module reports through one shared listener,
 * which routes successes to onSuccessExt and failures to onRequestError. Both of these close the
 * progress dialog, rebuild the rows from the engine's cart structure with buildListData and push
 * them out with updateUI. Call setCartListAdapter before setCartConfig, and setCartConfig before
 * onCreate, because onCreate relies on the managers that setCartConfig creates.
 */
package com.taobao.android.cart.core.ui;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.cart.core.R;
import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.business.CartRequestOperateImpl;
import com.taobao.android.cart.core.business.CartViewBuilderRegister;
import com.taobao.android.cart.core.cartmodule.CartModule;
import com.taobao.android.cart.core.cartmodule.CartModuleManager;
import com.taobao.android.cart.core.cartmodule.CartModuleManagerImpl;
import com.taobao.android.cart.core.cartmodule.CartQueryModule;
import com.taobao.android.cart.core.core.CartConfig;
import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.core.CartExtraConfig;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.promotion.CartPromotionAdapter;
import com.taobao.android.cart.core.ui.dialog.CartDialogManagerImpl;
import com.taobao.android.cart.core.ui.dialog.DialogConfig;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.android.cart.core.ui.view.CartBottomChargeView;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.android.cart.core.utils.CartUtils;
import com.taobao.cart.kit.view.adpater.CartAdapter;
import com.taobao.cart.protocol.business.CartUIBusiness;
import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.model.CartClearInvalidComponent;
import com.taobao.cart.protocol.model.CartGoodsComponent;
import com.taobao.cart.protocol.model.CartTabComponent;
import com.taobao.cart.protocol.model.NoDataComponent;
import com.taobao.cart.protocol.view.adapter.CartAbstractAdapter;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartStructure;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * <pre>
 * 购物车页面的管理者
 * 1、按CartConfig组装请求、模块、列表、底栏与对话框
 * 2、查询购物车并把引擎的数据组织成列表行
 * 3、接收各模块的请求结果并刷新界面
 * </pre>
 */
public class BaseUIManager implements View.OnClickListener {
    /** 购物车为空时“去逛逛”的页面 */
    private static final String NO_DATA_URL = "etao://ws-home";

    protected Activity mActivity;
    protected CartConfig mCartConfig;
    protected CartGetBaseInfo mCartGetBaseInfo;
    protected CartRequestOperate mCartRequestOperate;
    protected CartModuleManager mCartModuleManager;
    protected DialogManager mDialogManager;
    protected ViewEventInterface mViewEvent;
    /**
     * Stays TAOBAO until parseCartFrom reads the launching intent.
     */
    protected CartFromPage mCartFromPage = CartFromPage.TAOBAO;
    /**
     * Set in onCreate. While it is null, doQuery returns at once and the query-specific steps of
     * buildListData and onSuccessExt are skipped.
     */
    protected CartQueryModule mCartQueryModule;
    protected BaseCartListViewManager mBaseCartListViewManager;
    protected CartAbstractAdapter mBaseCartListAdapter;
    /**
     * Rows shown by updateUI. Each buildListData call replaces this with a freshly built list
     * rather than editing the old one.
     */
    protected List<Component> mBodyData = new ArrayList<Component>();
    protected List<Component> mFooterData = new ArrayList<Component>();
    protected CartBottomChargeView mCartBottomChargeView;

    /**
     * One tab row, reused as the first body row on every build and refreshed with the latest
     * header banner.
     */
    private final CartTabComponent mCartTabComponent = new CartTabComponent();
    /**
     * Full-screen error panel. It is shown only when a query fails with an empty cart body, and
     * hidden again by retry and by updateUI.
     */
    private View mInterfaceErrorView;
    /**
     * Handle of the open progress dialog, or null when none is open; showProgress and hideProgress
     * keep at most one open.
     */
    private DialogConfig.DialogHandle mProgressHandle;

    /**
     * Only stores the activity; nothing else works until setCartConfig has run.
     */
    public BaseUIManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * 列表适配器，在setCartConfig之前设置；不设置时用kit的CartAdapter
     */
    public void setCartListAdapter(CartAbstractAdapter adapter) {
        mBaseCartListAdapter = adapter;
    }

    /**
     * Any collaborator the config leaves null is replaced by a default built on this activity. The
     * request operate is resolved before the module manager because the default module manager is
     * built with it. An adapter already set by setCartListAdapter is kept. init runs last, so an
     * override of init sees every field set.
     */
    public void setCartConfig(CartConfig cartConfig) {
        mCartConfig = cartConfig;
        mCartGetBaseInfo = cartConfig.getCartGetBaseInfo();
        mViewEvent = cartConfig.getViewEvent();
        mDialogManager = cartConfig.getDialogManager() != null ? cartConfig.getDialogManager() : new CartDialogManagerImpl(mActivity);
        mBaseCartListViewManager = cartConfig.getCartListViewManager() != null ? cartConfig.getCartListViewManager() : new BaseCartListViewManager(mActivity);
        mCartRequestOperate = cartConfig.getCartRequestOperate() != null ? cartConfig.getCartRequestOperate() : new CartRequestOperateImpl(mActivity, mCartGetBaseInfo);
        mCartModuleManager = cartConfig.getCartModuleManager() != null ? cartConfig.getCartModuleManager() : new CartModuleManagerImpl(mActivity, mCartRequestOperate);
        if (mBaseCartListAdapter == null) {
            mBaseCartListAdapter = new CartAdapter(mActivity);
        }
        // Publishes the track and view event on CartGlobal, where the cart BaseViewManager reads
        // them for each view's tracking and operations.
        CartGlobal.getInstance().setCartTrack(cartConfig.getCartTrack());
        CartGlobal.getInstance().setViewEvent(mViewEvent);
        // Registers this manager globally; onDestroy later calls destroy on the same
        // CartGlobalCore instance.
        CartGlobalCore.getInstance().setCartUIManager(this);
        init();
    }

    protected void init() {
        // Routes every module's request callbacks to this manager; this needs the module manager
        // already set.
        mCartModuleManager.setCartTradeModuleListener(mCartTradeModuleListener);
        CartViewBuilderRegister.registerSplitJoinRule();
    }

    /**
     * The entry page is parsed before the views are built. The query module must be fetched before
     * doQuery, which does nothing while it is null. This first query is not forced, so the list's
     * refresh state is not reset.
     */
    public void onCreate() {
        CartProfiler.cartonCreatStart();
        parseCartFrom();
        initView();
        // The cast expects the module manager to return a CartQueryModule for the query request
        // type; any other module type throws ClassCastException.
        mCartQueryModule = (CartQueryModule) getCartModule(CartConstants.REQUEST_TYPE_QUERYCARTS);
        doQuery(false);
        CartProfiler.cartonCreatEnd();
    }

    public void onResume() {
        if (mBaseCartListViewManager != null) {
            mBaseCartListViewManager.onResume();
        }
    }

    public void onPause() {
        if (mBaseCartListViewManager != null) {
            mBaseCartListViewManager.onPause();
        }
    }

    /**
     * Closes the progress dialog before the dialog manager is destroyed, then destroys each
     * collaborator that exists; the null checks let this run even before setCartConfig.
     */
    public void onDestroy() {
        hideProgress();
        if (mCartModuleManager != null) {
            mCartModuleManager.destroy();
        }
        if (mBaseCartListViewManager != null) {
            mBaseCartListViewManager.destroy();
        }
        if (mDialogManager != null) {
            mDialogManager.destroy();
        }
        CartGlobalCore.getInstance().destroy();
    }

    /**
     * 入口页面：链接参数cartfrom=tmall_supermarket为超市购物车
     */
    protected void parseCartFrom() {
        // Only a hierarchical URI is asked for the parameter, because Android's getQueryParameter
        // throws on an opaque URI. A missing intent, missing data or opaque URI leaves cartFrom
        // null.
        Uri uri = mActivity.getIntent() != null ? mActivity.getIntent().getData() : null;
        String cartFrom = uri != null && uri.isHierarchical() ? uri.getQueryParameter(CartConstants.CART_FROM) : null;
        // The value is rebuilt as name=value and compared with the constant as a whole string, so
        // a link carrying cartfrom=tmall_supermarket gives TMALL_SUPERMARKET. Any other value, or
        // none, gives TAOBAO.
        mCartFromPage = CartConstants.CART_FROM_TMALL_SM.equals(CartConstants.CART_FROM + "=" + cartFrom)
                ? CartFromPage.TMALL_SUPERMARKET : CartFromPage.TAOBAO;
        CartGlobal.getInstance().setCartFromPage(mCartFromPage);
    }

    protected void initView() {
        // The content view must be set before the findViewById calls below. The list manager also
        // receives this manager and the adapter before initListView builds the list.
        mActivity.setContentView(R.layout.cart_activity_base);
        mBaseCartListViewManager.setCartUIManager(this);
        mBaseCartListViewManager.setBaseCartListAdapter(mBaseCartListAdapter);
        mBaseCartListViewManager.initListView();
        mCartBottomChargeView = new CartBottomChargeView(mActivity, R.layout.cart_bottom_charge_view);
        mCartBottomChargeView.initView();
        mInterfaceErrorView = mActivity.findViewById(R.id.layout_interface_error);
        // Clicks on the retry button are handled by onClick in this class.
        mActivity.findViewById(R.id.button_retry).setOnClickListener(this);
    }

    /**
     * A forced query first lets the list manager reset for a refresh, then asks the query module
     * to request again. Retry and a successful add-to-bag both use a forced query.
     */
    public void doQuery(boolean forceRefresh) {
        if (mCartQueryModule == null) {
            return;
        }
        if (forceRefresh) {
            onForceRefresh();
        }
        mCartQueryModule.doRequest(forceRefresh);
    }

    public void onForceRefresh() {
        if (mBaseCartListViewManager != null) {
            mBaseCartListViewManager.onForceRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_retry) {
            // The panel is hidden before the retry. What shows next is decided by updateUI or by
            // the next failed query.
            mInterfaceErrorView.setVisibility(View.GONE);
            doQuery(true);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view event handler gets the key first. The method returns false when no handler is
        // configured, so the activity's own handling runs.
        return mViewEvent != null && mViewEvent.onKeyDown(keyCode, event);
    }

    /**
     * 列表行：头部横幅、空购物车提示、引擎给出的店铺与商品行、清空失效宝贝、页尾
     */
    public void buildListData() {
        CartStructure structure = CartEngineForMtop.getInstance().getCartStructureData();
        List<Component> body = new ArrayList<Component>();
        BannerComponent banner = null;
        // If the header holds several banners the last one wins; with none, the tab row gets null.
        for (Component component : structure.getHeader()) {
            if (component instanceof BannerComponent) {
                banner = (BannerComponent) component;
            }
        }
        mCartTabComponent.setBannerComponent(banner);
        body.add(mCartTabComponent);
        // Only goods rows with an item component are counted: each valid item raises goodsNum and
        // any invalid one sets hasInvalid. For example, three valid and one invalid item give
        // goodsNum 3 plus a clear-invalid row at the end.
        int goodsNum = 0;
        boolean hasInvalid = false;
        for (Component component : structure.getBody()) {
            if (component instanceof CartGoodsComponent && ((CartGoodsComponent) component).getItemComponent() != null) {
                if (((CartGoodsComponent) component).getItemComponent().isValid()) {
                    goodsNum++;
                } else {
                    hasInvalid = true;
                }
            }
        }
        // Kept in a static shared field, which getAllItemCount and the action bar title read.
        CartUIBusiness.GOODS_NUM = goodsNum;
        // The empty-cart hint is added only when no item is present at all, valid or invalid, and
        // it sits above the engine's body rows.
        if (goodsNum == 0 && !hasInvalid) {
            body.add(new NoDataComponent(true, NO_DATA_URL));
        }
        body.addAll(structure.getBody());
        if (hasInvalid) {
            body.add(new CartClearInvalidComponent());
        }
        // The query module sees the assembled rows last, before they become mBodyData.
        if (mCartQueryModule != null) {
            mCartQueryModule.buildListData(body);
        }
        mBodyData = body;
        mFooterData = structure.getFooter();
    }

    /**
     * Shows the list in place of the error panel and pushes the most recently built rows and
     * footer. Call buildListData first, or the previous rows are shown again. The flag only
     * reaches showRecommond.
     */
    public void updateUI(boolean success) {
        // The profiler start and end calls are told whether this is still the first query.
        CartProfiler.cartUpdateUIStart(mCartQueryModule != null && mCartQueryModule.isDoFirstQuery());
        if (mInterfaceErrorView != null) {
            mInterfaceErrorView.setVisibility(View.GONE);
        }
        mBaseCartListViewManager.setVisibility(View.VISIBLE);
        mBaseCartListViewManager.setData(mBodyData);
        if (mCartBottomChargeView != null) {
            mCartBottomChargeView.setData(mFooterData);
        }
        setActionBarTitle(CartUIBusiness.GOODS_NUM);
        showRecommond(success);
        CartProfiler.cartUpdateUIEnd(mCartQueryModule != null && mCartQueryModule.isDoFirstQuery());
    }

    public int getAllItemCount() {
        return CartUIBusiness.GOODS_NUM;
    }

    public void setEditStatus(boolean isEdit) {
        if (mBaseCartListViewManager != null) {
            mBaseCartListViewManager.setEditStatus(isEdit);
        }
        if (mCartBottomChargeView != null) {
            mCartBottomChargeView.setIsEditStatus(isEdit);
        }
    }

    protected void showLimitDialog() {
        DialogConfig config = new DialogConfig.Builder().dialogType(DialogConfig.DialogType.LIMIT)
                .message(mActivity.getString(R.string.cart_reach_order_limit)).build();
        mDialogManager.showDialog(config);
    }

    /**
     * Empty in this class; updateUI calls it after each redraw with that request's success flag.
     */
    protected void showRecommond(boolean show) {
    }

    /**
     * Empty in this class; updateUI passes the shared goods count after each redraw.
     */
    public void setActionBarTitle(int goodsNum) {
    }

    /**
     * Every success closes the progress dialog. A query success marks both pull directions as
     * finished successfully and clears the first-entry and first-query flags, so later profiling
     * no longer counts as the first query. Other request types, except add-to-bag, redraw from the
     * engine straight away.
     */
    protected void onSuccessExt(int requestType, MtopResponse response, BaseOutDo pojo, Object context, DataProcessResult dataProcessResult) {
        hideProgress();
        if (requestType == CartConstants.REQUEST_TYPE_QUERYCARTS) {
            mBaseCartListViewManager.setDownRefreshFinish(true);
            mBaseCartListViewManager.setUpRefreshFinish(true);
            mBaseCartListViewManager.onPullRefreshComplete();
            if (mCartQueryModule != null) {
                mCartQueryModule.setIsFristEnter(false);
                mCartQueryModule.setDoFirstQuery(false);
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_ADD_TO_BAG) {
            // 加入购物车后重新查询
            doQuery(true);
            // No redraw here; the rows are rebuilt when the forced query succeeds.
            return;
        }
        buildListData();
        updateUI(true);
    }

    /**
     * Business and system errors both land here. Add-to-bag failures return without any message.
     * For other request types, the server message is shown as a toast, or a busy text when the
     * message is null or empty, and the list is redrawn from what the engine still holds.
     */
    protected void onRequestError(int requestType, MtopResponse response, CartMessage cartMessage) {
        hideProgress();
        String message = response != null ? response.getRetMsg() : null;
        if (requestType == CartConstants.REQUEST_TYPE_QUERYCARTS) {
            mBaseCartListViewManager.setDownRefreshFinish(false);
            mBaseCartListViewManager.setUpRefreshFinish(false);
            mBaseCartListViewManager.onPullRefreshComplete();
            // The full-screen error appears only when the cart body is empty, using the network
            // text for network errors and the interface text otherwise. A cart that is already
            // shown stays visible after a failed refresh.
            if (CartEngineForMtop.getInstance().getCartStructureData().getBody().isEmpty() && mInterfaceErrorView != null) {
                mBaseCartListViewManager.setVisibility(View.GONE);
                mInterfaceErrorView.setVisibility(View.VISIBLE);
                TextView tips = (TextView) mInterfaceErrorView.findViewById(R.id.textview_error_tips);
                tips.setText(response != null && response.isNetworkError() ? mActivity.getString(R.string.cart_msg_network_error)
                        : mActivity.getString(R.string.cart_interface_error_tips));
                return;
            }
        } else if (requestType == CartConstants.REQUEST_TYPE_ADD_TO_BAG) {
            return;
        }
        CartUtils.showToast(mActivity, message != null && message.length() > 0 ? message : mActivity.getString(R.string.cart_server_busy), Toast.LENGTH_SHORT);
        buildListData();
        updateUI(false);
    }

    private void showProgress() {
        // Any open progress dialog is closed first, so repeated operations never stack dialogs.
        hideProgress();
        mProgressHandle = mDialogManager.showDialog(new DialogConfig.Builder().dialogType(DialogConfig.DialogType.PROGRESS).build());
    }

    private void hideProgress() {
        // Does nothing when no dialog is open or no dialog manager exists. Clearing the handle
        // stops a second call from hiding the same dialog again.
        if (mProgressHandle != null && mDialogManager != null) {
            mDialogManager.hideDialog(mProgressHandle);
            mProgressHandle = null;
        }
    }

    /**
     * Installed on the module manager by init and shared by every module.
     */
    private final CartModule.CartTradeModuleListener mCartTradeModuleListener = new CartModule.CartTradeModuleListener() {
        @Override
        public void onDoOperate(CartModule cartModule) {
            // Query requests open no progress dialog. Every other operation opens one, which the
            // success or error path then closes.
            if (!(cartModule instanceof CartQueryModule)) {
                showProgress();
            }
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo pojo, Object context, DataProcessResult result) {
            BaseUIManager.this.onSuccessExt(requestType, response, pojo, context, result);
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object context, CartMessage cartMessage) {
            onRequestError(requestType, response, cartMessage);
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object context, CartMessage cartMessage) {
            onRequestError(requestType, response, cartMessage);
        }
    };

    public CartGetBaseInfo getCartGetBaseInfo() {
        return mCartGetBaseInfo;
    }

    /**
     * Returns null before setCartConfig has created the module manager.
     */
    public CartModule getCartModule(int requestType) {
        return mCartModuleManager != null ? mCartModuleManager.getCartModule(requestType) : null;
    }

    public CartRequestOperate getCartRequestOperate() {
        return mCartRequestOperate;
    }

    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    public ViewEventInterface getViewEvent() {
        return mViewEvent;
    }

    public CartFromPage getCartFromPage() {
        return mCartFromPage;
    }

    /**
     * Both config getters return null before setCartConfig.
     */
    public CartPromotionAdapter getCartPromotionAdapter() {
        return mCartConfig != null ? mCartConfig.getCartPromotionAdapter() : null;
    }

    public CartExtraConfig getCartExtraConfig() {
        return mCartConfig != null ? mCartConfig.getCartExtraConfig() : null;
    }
}
