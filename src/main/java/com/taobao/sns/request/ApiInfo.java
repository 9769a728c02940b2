/*
 * Describes one remote API call: its mtop name, version and whether it needs a session, an ecode
 * or wua. The static fields are shared instances that the request classes hand to ISRequestProxy,
 * which copies these values into each MtopRequest it builds. Instances come only from the two
 * factory methods.
 */
package com.taobao.sns.request;

public class ApiInfo {

    public static final String URL_SEARCH_HOT_TAG = "http://www.taobao.com/go/rgn/etaoh5/search_hot_tag.php";

    /**
     * The two-argument factory gives needECode false and needSession true, the same as passing
     * (false, true) explicitly.
     */
    public static ApiInfo API_INIT = ApiInfo.factory("com.etao.wanke.init", "3.3");
    /**
     * Four-argument entries pass needEcode first and needSession second.
     */
    public static ApiInfo API_HOME = ApiInfo.factory("mtop.com.etao.fe.app.index", "2.0", false, true);
    public static ApiInfo API_DISCUSS_DETAIL = ApiInfo.factory("mtop.com.taobao.washai.discuss.detail", "1.0");
    public static ApiInfo API_CHECK_UPDATE = ApiInfo.factory("mtop.atlas.getBaseUpdateList", "1.0");
    public static ApiInfo API_UPDATE_USER_INFO = ApiInfo.factory("mtop.com.taobao.washai.user.info.edit", "1.0", true, true);
    public static ApiInfo API_DIGG_ACTION = ApiInfo.factory("com.etao.wanke.action.digg", "1.0", true, true);
    public static ApiInfo API_COMMENT_ADD = ApiInfo.factory("com.etao.wanke.comment.add", "3.1", true, true);
    public static ApiInfo API_COMMENT_DELETE = ApiInfo.factory("com.etao.wanke.comment.delete", "1.0", true, true);
    public static ApiInfo API_NOTIFICATION_SET = ApiInfo.factory("com.etao.wanke.user.message.set.reject", "3.2", true, true);
    public static ApiInfo API_NOTIFICATION_GET = ApiInfo.factory("com.etao.wanke.user.message.get.reject", "3.2", true, true);
    public static ApiInfo API_TOPIC_DELETE = ApiInfo.factory("com.etao.wanke.item.delete", "3.2", true, true);
    public static ApiInfo API_REPORT = ApiInfo.factory("com.etao.wanke.spam.report", "3.0", true, true);
    public static ApiInfo API_USER_CENTER_INFO = ApiInfo.factory("com.etao.wanke.user.private.info", "3.4");
    public static ApiInfo API_TOPIC_RECOMMEND = ApiInfo.factory("mtop.com.taobao.washai.topic.recommend", "1.0", true, true);
    public static ApiInfo API_TOPIC_CANCEL_RECOMMEND = ApiInfo.factory("mtop.com.taobao.washai.topic.cancelRecommend", "1.0", true, true);
    public static ApiInfo API_DISCUSS_RECOMMEND = ApiInfo.factory("mtop.com.taobao.washai.discuss.recommend", "1.0", true, true);
    public static ApiInfo API_DISCUSS_CANCEL_RECOMMEND = ApiInfo.factory("mtop.com.taobao.washai.discuss.cancelRecommend", "1.0", true, true);
    public static ApiInfo API_DISCUSS_SET_TOP = ApiInfo.factory("mtop.com.taobao.washai.discuss.top", "1.0", true, true);
    public static ApiInfo API_DISCUSS_SET_TOP_CANCEL = ApiInfo.factory("mtop.com.taobao.washai.discuss.cancelTop", "1.0", true, true);
    public static ApiInfo API_HOME_CAT_LIST = ApiInfo.factory("mtop.com.etao.fe.app.cjfl.list", "1.0");
    public static ApiInfo API_MESSAGE_LIST = ApiInfo.factory("com.etao.wanke.user.message.list", "3.2", true, true);
    public static ApiInfo API_SOCIAL_HOME = ApiInfo.factory("com.etao.wanke.home.index", "3.0");
    public static ApiInfo API_SITE_LIST = ApiInfo.factory("com.etao.wanke.zhan.feed","3.2");
    public static ApiInfo API_ZAN_LIST = ApiInfo.factory("com.etao.wanke.user.digg_list","3.2");
    public static ApiInfo API_PUBLISH_LIST = ApiInfo.factory("com.etao.wanke.user.publish_list","3.2");
    public static ApiInfo API_FAV_LIST = ApiInfo.factory("com.etao.mobile.getUserCollectionList", "1.0", true, true);
    public static ApiInfo API_FAV_DELETE = ApiInfo.factory("com.etao.mobile.collection.removeUserCollection", "1.0", true, true);
    public static ApiInfo API_SITE_DETAIL = ApiInfo.factory("com.etao.wanke.item.get", "3.2");
    public static ApiInfo API_WANKE_ADD = ApiInfo.factory("com.etao.wanke.item.add", "3.2", true, true);
    public static ApiInfo API_ACTIVITY_POP = ApiInfo.factory("com.etao.wanke.srp.activity", "3.3", false, true);
    public static ApiInfo API_SUPER_REBATE = ApiInfo.factory("mtop.com.taobao.washai.rebate.item", "1.0", false, true);
    public static ApiInfo API_USER_INFO = ApiInfo.factory("com.etao.wanke.user.info", "1.0" ,false, true);
    public static ApiInfo API_NINE_REBATE = ApiInfo.factory("mtop.idata.client.purchase.nineList", "1.0");
    public static ApiInfo API_REBATE_TRACK = ApiInfo.factory("mtop.etao.rebate.track", "1.0", true, true);
    public static ApiInfo API_LOGIN_CALLBACK = ApiInfo.factory("com.etao.wanke.login.init", "3.2", true, true);
    public static ApiInfo API_FAV_TIP = ApiInfo.factory("com.etao.mobile.getUserCollectionListByTime", "1.0", true, true);
    public static ApiInfo API_NEW_USER_REBATE = ApiInfo.factory("com.etao.cjfl.newuser.activity", "1.0");
    public static ApiInfo API_REBATE_AUCTION_INFO = ApiInfo.factory("com.etao.wanke.srp.detail", "3.2", false, true);
    public static ApiInfo API_CART_REBATE_AUCTION_INFO = ApiInfo.factory("mtop.etao.fe.cartitem", "2.0", true, true);
    public static ApiInfo API_CONFIG_CHECK = ApiInfo.factory("com.etao.mobile.config.check", "1.0");
    public static ApiInfo API_GET_SYSTIME = ApiInfo.factory("mtop.common.getTimestamp", "1.0");
    public static ApiInfo API_DETAIL_INFO = ApiInfo.factory("mtop.etao.fe.itemdetail", "2.0", false, true);
    public static ApiInfo API_ALIPAYSIGN_RESULT_JUDGE= ApiInfo.factory("mtop.rebate.user.judgeSignment", "1.0", true, true);
    public static ApiInfo API_SEARCH_SUGGEST= ApiInfo.factory("mtop.taobao.wsearch.suggest","1.0", true, true);
    /**
     * This entry and the next one are the only ones created with needSession false.
     */
    public static ApiInfo API_SEARCH_RESULT = ApiInfo.factory("mtop.etao.fe.search", "1.0", false, false);
    public static ApiInfo API_HOT_WORDS = ApiInfo.factory("mtop.etao.fe.hotwords", "1.0", false, false);

    public static ApiInfo API_GUESS_RESULT = ApiInfo.factory("mtop.com.taobao.user.favourite.item", "3.3", false, true);
    public static ApiInfo API_HOMGBAO_DIALOG = ApiInfo.factory("mtop.etao.fe.chaojisheng.draw.hongbao", "1.0", false, true);


    /**
     * Delegates to the private two-argument constructor, so the result has needECode false and
     * needSession true.
     */
    public static ApiInfo factory(String apiName, String version) {
        return new ApiInfo(apiName, version);
    }

    public static ApiInfo factory(String apiName, String version, boolean needEcode, boolean needSession) {
        return new ApiInfo(apiName, version, needEcode, needSession);
    }

    /**
     * The name passed to mtopRequest.setApiName; the version goes to setVersion.
     */
    private String mAPI;
    private String mVersion;
    private String mDebugUrl;
    private boolean mNeedSession;
    private boolean mNeedECode;
    /**
     * Defaults to false. When it is true, doSyncRequest calls builder.useWua() on every request
     * using this instance.
     */
    private boolean mUseWua;
    /**
     * The constructors are private, so callers must go through factory.
     */
    private ApiInfo(String apiName, String version, boolean needECode, boolean needSession) {
        mAPI = apiName;
        mVersion = version;
        mNeedECode = needECode;
        mNeedSession = needSession;
    }

    /**
     * Delegates with needECode false and needSession true; both factory forms therefore end in
     * this one constructor.
     */
    private ApiInfo(String apiName, String version) {
        this(apiName, version, false, true);
    }

    public String getAPIName() {
        return mAPI;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Copied into MtopRequest.setNeedSession by doSyncRequest.
     */
    public boolean needSession() {
        return mNeedSession;
    }

    public boolean needECode() {
        return mNeedECode;
    }

    public String getDebugUrl() {
        return mDebugUrl;
    }

    /**
     * The field is set on the shared static instance, so the value is seen by every request that
     * uses that instance.
     */
    public void setDebugUrl(String url) {
        mDebugUrl = url;
    }

    public boolean useWua() {
        return mUseWua;
    }

    /**
     * Returns this so the call can be chained directly after factory. The change applies to every
     * request that uses the same instance.
     */
    public ApiInfo setUseWua(boolean use) {
        mUseWua = use;
        return this;
    }

}
