package com.telnenor.aladdin.app.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnenor.aladdin.app.ui.DualCoreWebViewActivity;
import com.telnenor.aladdin.app.ui.NormalWebViewActivity;

public class Controller {

    /**
     * Is true when the items shown so far do not cover the total: with total 25 and limit 10, page
     * 2 gives 25 > 20, so true, and page 3 gives 25 > 30, so false. A total that equals curPage *
     * limit also gives false.
     */
    public static boolean hasNextPage(int total, int curPage, int limit) {
        return (total > curPage * limit);
    }

    public static void toAladdinWebPage(Context context, String title, String params) {
        final String MAIN_URL = MBGenieApi.homeUrlString();
        final String url = MBGenieApi.getRefactorUrl(MAIN_URL);
        // The params text is joined onto the rebuilt home URL as the value of the page query
        // parameter, without any encoding.
        jumpToWebPage(context, title, url + "&page=" + params, false, false, -1);
    }

    public static void toCommonWebPage(Context context, String title, String params) {
        jumpToWebPage(context, title, params, false, false, -1);
    }

    public static void toCommonWebPageIfNeedToNext(Context context, String title, String params) {
        // Null or empty params start no activity at all.
        if (!TextUtils.isEmpty(params)) {
            // Sets needToNext only for URLs that begin with one of the two listed http prefixes,
            // and every other URL gets false.
            jumpToWebPage(context, title, params,
                          params.startsWith("http://wao.m.taobao.com")
                          || params.startsWith("http://test.wao.m.taobao.com"),
                          false, -1);
        }
    }

    public static void toCommonWebPage(Context context, String title, String params, boolean needToNext,
                                       boolean needToRefreshOnResume) {
        jumpToWebPage(context, title, params, needToNext, needToRefreshOnResume, -1);
    }

    public static void toCommonWebPage(Context context, String title, String params, int position) {
        // Always sets needToNext, and a position of zero or more sends the page to the dual-core
        // activity with that position stored.
        jumpToWebPage(context, title, params, true, false, position);
    }

    /**
     * The next page keeps the reversed-portrait mode of the page that opens it.
     */
    public static void toCommonWebPage(Context context, String title, String params, boolean needReversePortait) {
        Intent extras = new Intent();
        extras.putExtra("needReversePortait", needReversePortait);
        jumpToWebPage(context, title, params, false, false, -1, extras);
    }

    public static void toCommonWebPage(Context context, String title, String params, boolean needToNext,
                                       boolean needToRefreshOnResume, boolean isTitleFromHtml) {
        Intent extras = new Intent();
        extras.putExtra("web_page_title_is_from_html", isTitleFromHtml);
        jumpToWebPage(context, title, params, needToNext, needToRefreshOnResume, -1, extras);
    }

    private static void jumpToWebPage(Context context, String title, String params, boolean needToNext,
                                      boolean needToRefreshOnResume, int index) {
        // An empty Intent holds no extras, so the merge in the full overload adds nothing.
        jumpToWebPage(context, title, params, needToNext, needToRefreshOnResume, index, new Intent());
    }

    private static void jumpToWebPage(Context context, String title, String params, boolean needToNext,
                                      boolean needToRefreshOnResume, int index, Intent extras) {
        Intent intent = null;
        if (index >= 0) {
            intent = new Intent(context, DualCoreWebViewActivity.class);
            intent.putExtra("curIdxInListView", index);
        } else {
            intent = new Intent(context, NormalWebViewActivity.class);
        }

        intent.putExtra("web_page_title", title);
        intent.putExtra("web_page_url", params);
        intent.putExtra("web_page_title_need_to_next", needToNext);
        intent.putExtra("web_page_need_refresh_onresume", needToRefreshOnResume);
        // Extras are copied after the standard keys, so any key repeated in extras replaces the
        // value set above.
        intent.putExtras(extras);

        context.startActivity(intent);
    }
}
