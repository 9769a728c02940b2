/*
 * Carries one category-list response to event subscribers; on failure every field keeps its
 * default.
 */
package com.taobao.etao.app.cat.event;

import com.taobao.etao.app.home.dao.HomeResult;

public class CateDataEvent {
    public boolean isSuccess;
    public boolean isFirstPage;
    public HomeResult homeResult;
}
