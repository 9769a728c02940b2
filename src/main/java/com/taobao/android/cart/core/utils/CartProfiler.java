/*
 * Static front for cart performance and outcome reporting: each method forwards its arguments
 * unchanged to one CartProfilerProtocol held in a static field and does nothing while that field
 * is null. Callers can therefore call these hooks at each stage of cart creation, resume, query
 * and UI update without holding a profiler reference themselves. Start and end hooks come in
 * pairs, and whatever is measured between them is up to the implementation behind profiler; the
 * commit methods each report a single success or failure event.
 */
package com.taobao.android.cart.core.utils;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;

import mtopsdk.mtop.domain.MtopResponse;

public class CartProfiler {
    @ExternalInject
    public static CartProfilerProtocol profiler;

    /**
     * Public, non-final defaults shared by every user of the class; reassigning one changes it for
     * all later readers.
     */
    public static String sEventTrackPageName = "Page_ShoppingCart";
    public static String sClickTrackPageName = "ShoppingCart";
    /**
     * Starts at 0 and no method in this class changes it.
     */
    public static int sCartEventId = 0;

    public static void cartLoadStart(boolean isFirstLoad) {
        if (profiler != null) {
            profiler.cartLoadStart(isFirstLoad);
        }
    }

    /**
     * Both flags pass through unchanged; this class keeps no timing state, so any pairing with
     * cartLoadStart is done by the profiler.
     */
    public static void cartLoadEnd(boolean isFirstLoad, boolean isBackFromCache) {
        if (profiler != null) {
            profiler.cartLoadEnd(isFirstLoad, isBackFromCache);
        }
    }

    /**
     * Hands over the MtopResponse reference itself, so the profiler sees the same object the
     * caller holds.
     */
    public static void watchMtopNetWork(MtopResponse response, boolean isFirstQuery) {
        if (profiler != null) {
            profiler.watchMtopNetWork(response, isFirstQuery);
        }
    }

    /**
     * The cartonCreat and cartFirstQuery hooks take no arguments, so through them the profiler
     * cannot tell a first occurrence from a later one.
     */
    public static void cartonCreatStart() {
        if (profiler != null) {
            profiler.cartonCreatStart();
        }

    }

    public static void cartonCreatEnd() {
        if (profiler != null) {
            profiler.cartonCreatEnd();
        }

    }

    public static void cartFirstQueryStart() {
        if (profiler != null) {
            profiler.cartFirstQueryStart();
        }

    }

    public static void cartFirstQueryEnd() {
        if (profiler != null) {
            profiler.cartFirstQueryEnd();
        }

    }

    public static void cartOnResumeStart() {
        if (profiler != null) {
            profiler.cartOnResumeStart();
        }

    }

    public static void cartOnResumeEnd() {
        if (profiler != null) {
            profiler.cartOnResumeEnd();
        }
    }

    public static void cartUpdateUIStart(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartUpdateUIStart(isFirstQuery);
        }

    }

    public static void cartUpdateUIEnd(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartUpdateUIEnd(isFirstQuery);
        }

    }

    /**
     * Forced and non-forced queries report through separate method pairs rather than one flagged
     * method, each carrying the isFirstQuery flag.
     */
    public static void cartdoForceQueryStart(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartdoForceQueryStart(isFirstQuery);
        }
    }

    public static void cartdoForceQueryEnd(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartdoForceQueryEnd(isFirstQuery);
        }
    }

    public static void cartdoNotForceQueryStart(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartdoNotForceQueryStart(isFirstQuery);
        }
    }

    public static void cartdoNotForceQueryEnd(boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartdoNotForceQueryEnd(isFirstQuery);
        }
    }

    /**
     * Forwards the processing result object as is, together with the isFirstQuery flag.
     */
    public static void cartdataCB(DataProcessResult dataProcessResult, boolean isFirstQuery) {
        if (profiler != null) {
            profiler.cartdataCB(dataProcessResult, isFirstQuery);
        }

    }


    /**
     * Only forwards the call; what gets output, if anything, is decided by the profiler
     * implementation.
     */
    public static void dump() {
        if (profiler != null) {
            profiler.dump();
        }
    }

    /**
     * 显示成功
     */
    public static void commitSuccessShowCart() {
        if (profiler != null) {
            profiler.commitSuccessShowCart();
        }
    }

    /**
     * 更新成功
     */
    public static void commitSuccessUpdateCart() {
        if (profiler != null) {
            profiler.commitSuccessUpdateCart();
        }
    }

    /**
     * 查询成功
     */
    public static void commitSuccessQueryData() {
        if (profiler != null) {
            profiler.commitSuccessQueryData();
        }
    }


    /**
     * 查询失败
     */
    public static void commitFailQueryData() {
        if (profiler != null) {
            profiler.commitFailQueryData();
        }

    }

    /**
     * 70001
     */
    public static void commitFailShowCart70001() {
        // The numeric suffixes in the commitFail names stay as given; each of these methods
        // reports one fixed event with no payload.
        if (profiler != null) {
            profiler.commitFailShowCart70001();
        }

    }

    /**
     * 70021结果
     */
    public static void commitFailUpdateCart70021() {
        if (profiler != null) {
            profiler.commitFailUpdateCart70021();
        }

    }

    /**
     * 70022
     */
    public static void commitFailUpdateCart70022() {
        if (profiler != null) {
            profiler.commitFailUpdateCart70022();
        }
    }

    /**
     * 70023
     */
    public static void commitFailUpdateCart70023() {
        if (profiler != null) {
            profiler.commitFailUpdateCart70023();
        }
    }

    /**
     * 70024
     */
    public static void commitFailUpdateCart70024() {
        if (profiler != null) {
            profiler.commitFailUpdateCart70024();
        }
    }

}
