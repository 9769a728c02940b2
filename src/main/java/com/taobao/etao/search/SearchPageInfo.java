package com.taobao.etao.search;

import com.taobao.etao.search.input.SearchInputActivity;
import com.taobao.sns.router.PageInfo;

/**
 * The search module's router page table; SearchInitAction loads it by name and calls init(), which
 * triggers static initialization and so constructs the PageInfo.
 */
public class SearchPageInfo {
    public static final PageInfo PAGE_SEARCH_INPUT = new PageInfo("searchinput", SearchInputActivity.class);

    public static void init() {

    }
}
