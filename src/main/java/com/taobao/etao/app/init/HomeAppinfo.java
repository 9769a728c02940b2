/*
 * Declares the route names for the home, category and guess pages paired with their activities.
 * Since `init` is empty, calling it only forces the class to initialize these static `PageInfo`
 * fields.
 */
package com.taobao.etao.app.init;

import com.taobao.etao.app.cat.CateActivity;
import com.taobao.etao.app.guess.GuessActivity;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.router.PageInfo;

public class HomeAppinfo {
    public static final PageInfo PAGE_HOME = new PageInfo("ws-home", HomeActivity.class);
    public static final PageInfo PAGE_CATE = new PageInfo("cate", CateActivity.class);
    /**
     * Unlike the other two entries, this field is not final and can be reassigned.
     */
    public static PageInfo PAGE_GUESS = new PageInfo("guess", GuessActivity.class);

    public static void init() {

    }
}
