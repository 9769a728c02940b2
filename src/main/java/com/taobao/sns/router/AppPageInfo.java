/*
 * Registry of the app's routable pages as shared PageInfo constants. Each one pairs a path string
 * with the activity class PageRouter starts for it, sometimes with intent flags, a boolean option
 * or an enter animation. PageRouter compares these paths in turnToPage and isPathH5, and uses
 * "ws-home" and "webview" directly when it routes URL strings.
 */
package com.taobao.sns.router;

import android.content.Intent;

import com.taobao.android.trade.cart.CartActivity;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.activity.LaunchActivity;
import com.taobao.sns.activity.MJBWebViewActivity;
import com.taobao.sns.activity.WebViewTabActivity;
import com.taobao.sns.app.advertise.AdvertiseActivity;
import com.taobao.sns.app.discuss.DiscussDetailActivity;
import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.app.feedback.FeedbackActivity;
import com.taobao.sns.app.individual.IndividualActivity;
import com.taobao.sns.app.issue.IssueActivity;
import com.taobao.sns.app.message.MessageActivity;
import com.taobao.sns.app.newuser.NewUserActivity;
import com.taobao.sns.app.nine.NineRebateActivity;
import com.taobao.sns.app.photo.AlbumActivity;
import com.taobao.sns.app.rebate.RebateActivity;
import com.taobao.sns.app.report.ReportActivity;
import com.taobao.sns.app.scan.ScanActivity;
import com.taobao.sns.app.setting.NotificationSettingActivity;
import com.taobao.sns.app.setting.PrivacySettingActivity;
import com.taobao.sns.app.setting.SettingActivity;
import com.taobao.sns.app.site.SiteActivity;
import com.taobao.sns.app.superrebate.SuperRebateActivity;
import com.taobao.sns.app.supersave.SuperSaveActivity;
import com.taobao.sns.app.topic.TopicActivity;
import com.taobao.sns.app.uc.UserCenterActivity;

/**
 * The constants are shared static objects. A setter such as setNeedLogin called on one of them
 * therefore changes it for every later use of that same constant.
 */
public class AppPageInfo {
    /**
     * "ws-home" is the page that gotoPage(String, Bundle) falls back to for an unknown etao host,
     * and the page noHomeStackHandle routes through, so renaming the path affects both. With
     * setEnterAni(0), turnToPage passes 0 as the enter animation to overridePendingTransition, as
     * it does for every constant below that calls it.
     */
    public static final PageInfo PAGE_HOME = new PageInfo("ws-home", HomeActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).setEnterAni(0);

    public static final PageInfo PAGE_LAUNCH = new PageInfo("ws-launch", LaunchActivity.class);
    public static final PageInfo PAGE_ADV = new PageInfo("ws-adv", AdvertiseActivity.class);

    public static final PageInfo PAGE_TOPIC = new PageInfo("ws-topic", TopicActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    public static final PageInfo PAGE_DISCUSS_DETAIL = new PageInfo("ws-discuss", DiscussDetailActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    /**
     * turnToPage treats the "webview" path specially. It first offers the url query parameter to
     * ISUrlOpenHooker, and it skips the check that refuses to open a page whose path matches the
     * newest activity in the stack. gotoPage(String, Bundle) also sends every URL without an etao
     * scheme to this page.
     */
    public static final PageInfo PAGE_WEB_VIEW = new PageInfo("webview", ISWebViewActivity.class);
    public static final PageInfo PAGE_WEB_VIEW_HOME = new PageInfo("webview-home", WebViewTabActivity.class).setEnterAni(0);

    public static final PageInfo PAGE_MSG = new PageInfo("ws-message", MessageActivity.class, true).setEnterAni(0);

    /**
     * Both "mine" and "ws-personal" lead to IndividualActivity, so the activity class alone does
     * not tell which of the two paths was opened.
     */
    public static final PageInfo PAGE_USER_PROFILE = new PageInfo("mine", IndividualActivity.class, true).setEnterAni(0);
    public static final PageInfo PAGE_USER_INFO = new PageInfo("ws-personal", IndividualActivity.class);

    public static final PageInfo PAGE_SETTING = new PageInfo("ws-setting", SettingActivity.class, true);
    public static final PageInfo PAGE_PRIVACY_SETTING = new PageInfo("ws-setting-privacy", PrivacySettingActivity.class);
    public static final PageInfo PAGE_NOTIFICATION_SETTING = new PageInfo("ws-setting-message", NotificationSettingActivity.class);

    public static final PageInfo PAGE_CREATE_ISSUE = new PageInfo("ws-discuss-add", IssueActivity.class, true);

    public static final PageInfo PAGE_ALBUM = new PageInfo("album", AlbumActivity.class);

    public static final PageInfo PAGE_FEED_BACK = new PageInfo("ws-feedback", FeedbackActivity.class);
    public static final PageInfo PAGE_REPORT = new PageInfo("ws-report", ReportActivity.class);

    public static final PageInfo PAGE_SITE = new PageInfo("ws-discover-innlist", SiteActivity.class);

    public static final PageInfo PAGE_SCAN = new PageInfo("ws-scan", ScanActivity.class);

    public static final PageInfo PAGE_FAV = new PageInfo("ws-collect", FavActivity.class);

    /**
     * PageRouter.isPathH5 lists "superrebate", together with "ws-home" and "super-save", so
     * opening any of them sets no spm-url next-page property.
     */
    public static final PageInfo PAGE_REBATE = new PageInfo("superrebate", RebateActivity.class).setEnterAni(0);

    public static final PageInfo PAGE_USER_CENTER = new PageInfo("ws-uc", UserCenterActivity.class).setEnterAni(0);

    public static final PageInfo PAGE_SUPER_REBATE = new PageInfo("superhigh-rebate", SuperRebateActivity.class);

    public static final PageInfo PAGE_NINE_REBATE = new PageInfo("nine", NineRebateActivity.class);

    public static final PageInfo PAGE_NEW_USER_RABATE = new PageInfo("newUserRebate", NewUserActivity.class);

    public static final PageInfo PAGE_SHOP_CART = new PageInfo("cart-home", CartActivity.class, true).setEnterAni(0);

    public static final PageInfo PAGE_SUPER_SAVE = new PageInfo("super-save", SuperSaveActivity.class);

    public static final PageInfo PAGE_MJB_HOME = new PageInfo("mjb-home", MJBWebViewActivity.class).setEnterAni(0);

    /**
     * A bare path string rather than a PageInfo, so it has no activity class and cannot be passed
     * to the gotoPage(PageInfo) overloads.
     */
    public static final String PAGE_ALIPAY_SIGN = "alipaysign";

}
