/*
 * Runs the cart's paged list query and decides after each reply whether to fetch another page,
 * preload one, or mark the list as ending. doRequest goes through queryData, which builds a
 * parameter map and runs it in a QueryTask. Replies arrive at mCartRequestListener, which calls
 * this module's own handlers first and then mCartTradeModuleListener. The handlers chain further
 * pages through mHandler with MSG_QUERY_NEXT_PAGE, or set mAddComponentAtEndOfBody for
 * buildListData to act on. Boolean flags shared between queryData and the callbacks carry the
 * preload, first-query and forced-refresh state from one request to its reply.
 */
package com.taobao.android.cart.core.cartmodule;

import android.app.Activity;
import android.os.Message;

import com.taobao.android.cart.core.core.CartConstants;
import com.taobao.android.cart.core.business.CartRequestOperate;
import com.taobao.android.cart.core.core.BaseAsyncTask;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.cart.protocol.business.CartUIBusiness;
import com.taobao.cart.protocol.global.CartFromPage;
import com.taobao.cart.protocol.model.CartPageEndComponent;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartMessage;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CartQueryModule extends CartModule {
    /**
     * Message code posted by doLoadNextPage; handleMessage turns it into a non-forced full query.
     */
    private static final int MSG_QUERY_NEXT_PAGE = 1;
    /**
     * Cap on consecutive automatic next-page loads in doQueryNotFullOfScreen; once reached, the
     * end-of-body component is flagged instead.
     */
    private static final int MAX_RETRY_NUM = 5;
    /**
     * Set only when queryData starts a request with bForceRefresh true; queryTimeCostStat reads
     * and clears it to choose the matching profiler end call.
     */
    private boolean mIsDoingForceQuery;           //正在进行强刷操作
    private boolean mPreLoad = false;           //正在预加载下一页
    private boolean mDoFirstQuery = true;           //正在进行首次查询
    /**
     * Rewritten on every queryData call, including calls that send no request, and also counts a
     * pending mIsModified as forced.
     */
    private boolean mDoingForceQueryForMonitor = false;          //当前执行的是否是强刷请求(给监控提供值)
    private boolean mIsModified = false;           //当前购物车是否被修改
    private boolean mIsFirstQuery = true;          //当前是否是第一次查询
    /**
     * Set when a forced request is sent; cleared by onSuccessBefore after freeing the engine, or
     * by onQueryError.
     */
    private boolean mIsForceQuery = false;           //当前是否是强刷请求
    /**
     * When false, the next successful reply sets it back to true and clears mFillLoad.
     */
    private boolean mHasBeenFilled = true;           //是否已经充满屏幕
    private boolean mFillLoad = false;           //正在额外加载更多数据来填充屏幕
    private boolean mIsFristEnter = true;           //是否刚进入购物车
    private boolean mIsBackFromCache = false;           //是否从缓存回来
    /**
     * Lets the first-load branch of onSuccessExt run only for the first successful reply of this
     * module.
     */
    private boolean mIsFirstCallonSuccess = true;
    private boolean mPreLoadSuccess = false;
    /**
     * Read and cleared by buildListData, so the end component is appended at most once per time it
     * is set.
     */
    private boolean mAddComponentAtEndOfBody = false;
    /**
     * Reset to 0 by a forced query, by a full screen, and when the cap is reached, so the cap
     * counts one run of auto-loads only.
     */
    private int mRetryNum = 0;
    /**
     * Stays TAOBAO when CartGlobalCore.getInstance() returns null.
     */
    private CartFromPage mCartFromPage = CartFromPage.TAOBAO;
    public CartQueryModule(Activity activity, CartRequestOperate operate) {
        super(activity,operate);
        CartGlobalCore tcGlobalCore =  CartGlobalCore.getInstance();
        if(tcGlobalCore!=null){
            mCartFromPage = tcGlobalCore.getCartFromPage();
        }
    }
    @Override
    public void doRequest(boolean bForceRefresh) {
        if(mDoFirstQuery){
            CartProfiler.cartFirstQueryStart();
        }
        mAddComponentAtEndOfBody = false;
        queryData(CartQueryType.QUERYTYPE_ALL, bForceRefresh,"");
        super.doRequest(bForceRefresh);
    }

    @Override
    public void doRequest(boolean bForceRefresh,String pushCartId) {
        if(mDoFirstQuery){
            CartProfiler.cartFirstQueryStart();
        }
        mAddComponentAtEndOfBody = false;
        queryData(CartQueryType.QUERYTYPE_ALL, bForceRefresh,pushCartId);
        super.doRequest(bForceRefresh);
    }
    public boolean isBackFromCache(){
        return mIsBackFromCache;
    }
    public void setPreLoad(boolean preLoad) {
        this.mPreLoad = preLoad;
    }

    public boolean getPreLoad() {
        return mPreLoad;
    }

    public boolean isDoFirstQuery() {
        return mDoFirstQuery;
    }

    public void setDoFirstQuery(boolean doFirstQuery) {
        this.mDoFirstQuery = doFirstQuery;
    }

    public boolean isIsFristEnter() {
        return mIsFristEnter;
    }

    public void setIsFristEnter(boolean mIsFristEnter) {
        this.mIsFristEnter = mIsFristEnter;
    }

    public boolean isPreLoadSuccess() {
        return mPreLoadSuccess;
    }

    public void setPreLoadSuccess(boolean mPreLoadSuccess) {
        this.mPreLoadSuccess = mPreLoadSuccess;
    }
    public boolean isAddComponentAtEndOfBody() {
        return mAddComponentAtEndOfBody;
    }

    public void setAddComponentAtEndOfBody(boolean mAddComponentAtEndOfBody) {
        this.mAddComponentAtEndOfBody = mAddComponentAtEndOfBody;
    }

    /**
     * Closes the timing opened in queryData with the end call that matches its start; only the
     * forced path clears mIsDoingForceQuery.
     */
    private void queryTimeCostStat() {
        if (mIsDoingForceQuery) {
            CartProfiler.cartdoForceQueryEnd(mDoFirstQuery);
            mIsDoingForceQuery = false;
        } else {
            CartProfiler.cartdoNotForceQueryEnd(mDoFirstQuery);
        }
    }

    /**
     * Sends nothing while the first query has not yet gone out and preload is set. Example:
     * bForceRefresh false with mIsModified true sends isForceRefresh "true" and resets mRetryNum,
     * yet records a non-forced profiler start, because the profiler branch below tests only
     * bForceRefresh.
     */
    private void queryData(CartQueryType type, boolean bForceRefresh,String pushCartId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", type);
        param.put("pushcartId", pushCartId);
        if (bForceRefresh || mIsModified) {
            mDoingForceQueryForMonitor = true;
        } else {
            mDoingForceQueryForMonitor = false;
        }

        if (!(mIsFirstQuery && getPreLoad())) {
            if (bForceRefresh || mIsModified) {
                param.put("isForceRefresh", "true");
                mIsForceQuery = true;
                mRetryNum = 0;
            } else {
                param.put("isForceRefresh", "false");
            }
            // The pending modification is consumed by this request, so the following query is not
            // forced unless requested.
            mIsModified = false;
            if (mIsFirstQuery) {
                mIsFirstQuery = false;
            }
            QueryTask queryTask = new QueryTask(param);
            queryTask.startThread();
            //记录下查询开始时刻
            if (bForceRefresh) {
                CartProfiler.cartdoForceQueryStart(mDoFirstQuery);
                mIsDoingForceQuery = true;
            } else {
                CartProfiler.cartdoNotForceQueryStart(mDoFirstQuery);
            }
        }
    }

    @Override
    public void onSuccessBefore(int requestType, MtopResponse mtopResponse, BaseOutDo t, Object obj) {
        if (mIsForceQuery|| mIsFristEnter) { //强制刷新或第一次进入购物车时，free掉engine
            CartEngineForMtop.getInstance().free();
            mIsForceQuery = false;
        }
    }

    public void setFillLoad(boolean mFillLoad) {
        this.mFillLoad = mFillLoad;
    }

    public boolean getFillLoad() {
        return mFillLoad;
    }

    /**
     * 接收队列消息
     */
    @Override
    protected void handleMessage(Message msg) {
        // Messages that arrive after mActivity becomes null are dropped, so no query starts for a
        // closed page.
        if (mActivity == null) {
            return;
        }
        switch (msg.what) {
            case MSG_QUERY_NEXT_PAGE:
                queryData(CartQueryType.QUERYTYPE_ALL, false,"");
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 加载下一页
     */
    private void doLoadNextPage() {
        // Posts the next-page message after 100 ms instead of querying directly, so the query
        // starts from handleMessage.
        mHandler.sendEmptyMessageDelayed(MSG_QUERY_NEXT_PAGE, 100);
    }

    /**
     * 自动加载下一页
     */
    public void doQueryNotFullOfScreen(boolean filterHistory) {
        // Loads more when history is filtered, the screen is not full, or the cart comes from
        // TMALL_SUPERMARKET. Example: with mRetryNum at 4, one more load is posted and the count
        // becomes 5; the next call sets the end flag and resets it to 0.
        if ( (filterHistory || !CartUIBusiness.isFullOfScreen())  || mCartFromPage == CartFromPage.TMALL_SUPERMARKET) {
            if (!CartEngineForMtop.getInstance().isEndPage()) {
                if (mRetryNum < MAX_RETRY_NUM) {
                    doLoadNextPage();
                    mRetryNum++;
                } else {
                    mAddComponentAtEndOfBody = true;
                    mRetryNum = 0;
                }
            }
        } else {
            mRetryNum = 0;
        }
    }

    @Override
    public void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo t, Object obj, DataProcessResult result) {
        if (mtopResponse != null) {
            CartProfiler.watchMtopNetWork(mtopResponse,mDoFirstQuery);
        }
        CartProfiler.cartdataCB(result,mDoFirstQuery);
        // A preload reply only closes timing and records success; it does not request further
        // pages here.
        if (getPreLoad()) { //预加载成功
            queryTimeCostStat();
            setPreLoad(false);
            mPreLoadSuccess = true;
        }
        else if(mIsFirstCallonSuccess){
            //第一次加载
            queryTimeCostStat();
            CartProfiler.cartFirstQueryEnd();
            mIsFirstCallonSuccess = false;
            // Without preload, and outside TMALL_SUPERMARKET, pages are fetched only until the
            // screen fills. Otherwise the next page is loaded at once; TMALL_SUPERMARKET loads it
            // without setting the preload flag.
            if(!CartEngineForMtop.getInstance().isPreLoadOpen() && mCartFromPage != CartFromPage.TMALL_SUPERMARKET){
//                不使用预加载
                doQueryNotFullOfScreen(false);
            }else{
//                使用预加载
                if(!CartEngineForMtop.getInstance().isEndPage()){
                    if (mCartFromPage != CartFromPage.TMALL_SUPERMARKET) {
                        setPreLoad(true);
                    }
                    doLoadNextPage();
                }
            }
        }else if(CartUIBusiness.getPageNum()==1){
//            第一页的数据
            if(CartEngineForMtop.getInstance().isPreLoadOpen()){
//                使用了预加载
                if(CartEngineForMtop.getInstance().isEndPage()){
//                    没有第二页了
                }else{
                    doLoadNextPage();
                }
            }else{
//                没有使用预加载
                doQueryNotFullOfScreen(false);
            }
        }else{
            //不是第一页的数据，未充满屏幕时继续加载
            doQueryNotFullOfScreen(false);
        }

        if (!mHasBeenFilled) {
            mHasBeenFilled = true;
            setFillLoad(false);
        }
    }

    @Override
    public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo t, Object obj, DataProcessResult result) {
        CartProfiler.cartdataCB(result,mDoFirstQuery);
        if (mtopCacheEvent != null) {
            MtopResponse response = mtopCacheEvent.getMtopResponse();
            CartProfiler.watchMtopNetWork(response,mDoFirstQuery);
        }
        queryTimeCostStat();
        if (getPreLoad()) {
            setPreLoad(false);
            mPreLoadSuccess = true;
        } else if(this.mDoFirstQuery){ //回退的流程统计一下
            CartProfiler.cartFirstQueryEnd();
            this.mIsBackFromCache = true;
        }
    }

    @Override
    public void onErrorExt(int requestType, MtopResponse mtopResponse, Object obj, CartMessage cartMessage) {
        // Business errors take the same path as system errors.
        onSystemErrorExt(requestType,mtopResponse,obj,cartMessage);
    }

    @Override
    public void onSystemErrorExt(int requestType, MtopResponse mtopResponse, Object obj, CartMessage cartMessage) {
        if (mtopResponse != null) {
            CartProfiler.watchMtopNetWork(mtopResponse,mDoFirstQuery);
        }
        // A null response, a session-expired code or an API-locked result is not counted as a
        // failed query and does not reach onQueryError.
        if (mtopResponse != null && !"FAIL_SYS_SESSION_EXPIRED".equals(mtopResponse.getRetCode()) && !mtopResponse.isApiLockedResult()) {
            CartProfiler.commitFailQueryData();
            onQueryError(mtopResponse.isNetworkError());
        } else if(mtopResponse != null && mtopResponse.isApiLockedResult()){

        }
    }

    /**
     * A failed preload puts the end component on a network error or a full screen, and otherwise
     * tries to fill the screen, both only when more pages remain. Any other failure ends
     * first-query tracking once.
     */
    private void onQueryError(boolean isNetWorkError) {
        if (mIsForceQuery) {
            mIsForceQuery = false;
        }
        queryTimeCostStat();
        if (getPreLoad()) { //预加载失败
            setPreLoad(false);
            mPreLoadSuccess = false;
            if(isNetWorkError || CartUIBusiness.isFullOfScreen()){
                if(!CartEngineForMtop.getInstance().isEndPage()){
                    mAddComponentAtEndOfBody = true;
                }
            }else {
                if(!CartEngineForMtop.getInstance().isEndPage()) {
                    doQueryNotFullOfScreen(false);
                }
            }
        } else {
            if (this.mDoFirstQuery) {
                this.mDoFirstQuery = false;
                CartProfiler.cartFirstQueryEnd();
            }
        }
    }

    /**
     * Appends the end component to the list being built when a handler flagged it, then clears the
     * flag.
     */
    public void buildListData(List<Component> components) {
        if (mAddComponentAtEndOfBody) {
            mAddComponentAtEndOfBody = false;
            addComponentAtEndOfBody(components);
        }
    }

    /**
     * With a null list the component is created but not added.
     */
    public static void addComponentAtEndOfBody(List<Component> components) {
        CartPageEndComponent cc = new CartPageEndComponent();
        if (components != null) {
            components.add(cc);
        }
    }

    /**
     * Carries one request's parameter map into the base request call, with mCartRequestListener
     * receiving its result.
     */
    private class QueryTask extends BaseAsyncTask {
        Map<String, Object> mParam;

        public QueryTask(Map<String, Object> param) {
            this.mParam = param;
        }

        @Override
        protected void taskExecuteCode() {
            doRequest(CartConstants.REQUEST_TYPE_QUERYCARTS, mCartRequestListener, mParam, null);
        }
    }

    /**
     * Each callback updates this module's state before forwarding to mCartTradeModuleListener, so
     * that listener sees the flags already changed. The value forwarded is the field mRequestType,
     * not the requestType argument.
     */
    protected final TradeQueryBagListListener mCartRequestListener = new TradeQueryBagListListener() {

        @Override
        public void onSuccessBefore(int requestType, MtopResponse mtopResponse, BaseOutDo t, Object obj) {
            CartQueryModule.this.onSuccessBefore(mRequestType,mtopResponse,t,obj);
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessBefore(mRequestType,mtopResponse,t,obj);
            }
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo t, Object obj, DataProcessResult result) {
            CartQueryModule.this.onSuccessExt(mRequestType,mtopResponse, t, obj, result);
            // Success is recorded with the profiler after the module's own handling, whichever
            // branch it took.
            CartProfiler.commitSuccessQueryData();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(mRequestType,mtopResponse,t,obj,result);
            }
        }

        @Override
        public void onCachedBefore(MtopCacheEvent mtopCacheEvent, BaseOutDo t, Object obj) {
        }



        @Override
        public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo t, Object obj, DataProcessResult result) {
            CartQueryModule.this.onCachedExt(mtopCacheEvent,t,obj,result);
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onCachedExt(mtopCacheEvent,t,obj,result);
            }

        }

        @Override
        public void onErrorExt(int requestType, MtopResponse mtopResponse, Object obj, CartMessage cartMessage) {
            CartQueryModule.this.onErrorExt(mRequestType,mtopResponse, obj, cartMessage);
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(mRequestType,mtopResponse, obj, cartMessage);
            }

        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse mtopResponse, Object obj, CartMessage cartMessage) {
            CartQueryModule.this.onSystemErrorExt(mRequestType,mtopResponse, obj, cartMessage);
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(mRequestType,mtopResponse, obj, cartMessage);
            }

        }
    };
    /**
     * Tells monitoring whether the most recent queryData call counted as forced, by explicit
     * refresh or by a pending modification.
     */
    public boolean isDoingForceQueryForMonitor() {
        return mDoingForceQueryForMonitor;
    }

    public void setDoingForceQueryForMonitor(boolean doingForceQueryForMonitor) {
        this.mDoingForceQueryForMonitor = doingForceQueryForMonitor;
    }
}
