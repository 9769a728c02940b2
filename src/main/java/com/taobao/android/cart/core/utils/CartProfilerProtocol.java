/*
 * Contract for the profiler that CartProfiler holds in its injected static field; each
 * CartProfiler static method calls the matching method here one-for-one with the same arguments.
 * It extends Definition, and the methods come in start and end pairs plus single commit events.
 */
package com.taobao.android.cart.core.utils;

import com.taobao.tao.purchase.inject.Definition;
import com.taobao.wireless.trade.mcart.sdk.co.business.DataProcessResult;

import mtopsdk.mtop.domain.MtopResponse;

public interface CartProfilerProtocol extends Definition {

    /**
     * The boolean on these pairs tells a first load or query from later ones; cartLoadEnd also
     * says whether the data came back from cache.
     */
    public void cartLoadStart(boolean isFirstLoad);

    public void cartLoadEnd(boolean isFirstLoad, boolean isBackFromCache);

    public void watchMtopNetWork(MtopResponse response, boolean isFirstQuery);

    public void cartonCreatStart();

    public void cartonCreatEnd();

    public void cartFirstQueryStart();

    public void cartFirstQueryEnd();

    public void cartOnResumeStart();

    public void cartOnResumeEnd();

    public void cartUpdateUIStart(boolean isFirstQuery);

    public void cartUpdateUIEnd(boolean isFirstQuery);

    public void cartdoForceQueryStart(boolean isFirstQuery);

    public void cartdoForceQueryEnd(boolean isFirstQuery);

    public void cartdoNotForceQueryStart(boolean isFirstQuery);

    public void cartdoNotForceQueryEnd(boolean isFirstQuery);

    /**
     * Receives the processed data result together with the isFirstQuery flag.
     */
    public void cartdataCB(DataProcessResult dataProcessResult, boolean isFirstQuery);

    public void dump();

    /**
     * Commit methods take no arguments; each is a single outcome event, and the failure ones carry
     * their code only in the method name.
     */
    public void commitSuccessShowCart();

    public void commitSuccessUpdateCart();

    public void commitSuccessQueryData();

    public void commitFailQueryData();

    /**
     * 70001
     */
    public void commitFailShowCart70001();

    /**
     * 70021结果
     */
    public void commitFailUpdateCart70021();

    /**
     * 70022
     */
    public void commitFailUpdateCart70022();

    /**
     * 70023
     */
    public void commitFailUpdateCart70023();

    /**
     * 70024
     */
    public void commitFailUpdateCart70024();
}
