/*
 * Sends the favourite-tip request and shows a FavTipDialog for its result. A single instance is
 * created lazily and bound to API_FAV_TIP. doTask returns early for blacklisted activities, adds
 * src=android and sends the request. The callback shows the dialog only when the request succeeded
 * and the decoded result has isSuccess set. decodeResult passes the response's "data" object to
 * FavTipResult, which reads the first item inside it and builds the dialog text.
 */
package com.taobao.sns.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.app.home.view.FavTipDialog;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.web.common.ISWebActivityCommon;

import java.util.Iterator;

public class FavTipDataModel extends RxMtopRequest<FavTipDataModel.FavTipResult> {

    private static FavTipDataModel sFavTipDataModel;

    /**
     * Activities on which no tip is requested, matched by exact class, so subclasses of these
     * classes still get the tip.
     */
    private final Class<?>[] mBlackList = { FavActivity.class };

    private FavTipDataModel() {
        setApiInfo(ApiInfo.API_FAV_TIP);
    }

    public static FavTipDataModel getInstance() {
        if (sFavTipDataModel == null) {
            sFavTipDataModel = new FavTipDataModel();
        }
        return sFavTipDataModel;
    }

    public void doTask(Activity currentActivity) {
        for (int i = 0; i < mBlackList.length; i++) {
            if (currentActivity != null && mBlackList[i].equals(currentActivity.getClass())) {
                return;
            }
        }

        if (currentActivity instanceof ISWebActivityCommon) {
            ISWebActivityCommon webActivty = (ISWebActivityCommon) currentActivity;
            WebView webView = webActivty.getCurrentWebView();
            webView.getUrl();
        }

        // The singleton itself carries the parameters and sends the request, so each call appends
        // src to the same object.
        FavTipDataModel dataModel = FavTipDataModel.getInstance();
        dataModel.appendParam("src", "android");
        dataModel.sendRequest(new RxMtopResult<FavTipResult>() {

            @Override
            public void result(RxMtopResponse<FavTipResult> response) {
                // result.isSuccess is true only when the data object had at least one key, so an
                // empty data object shows nothing.
                if (response.isReqSuccess && response.result.isSuccess) {
                    FavTipDialog.doShow(response.result);
                }
            }

        });

    }

    @Override
    public FavTipResult decodeResult(SafeJSONObject obj) {
        SafeJSONObject object = obj.optJSONObject("data");
        return new FavTipResult(object);
    }

    /**
     * Display fields for one favourited item; isSuccess stays false unless the constructor found
     * an item.
     */
    public static class FavTipResult {

        public boolean isSuccess = false;
        // 商品ID
        public String  nid;
        // 商品标题
        public String  title;
        // 商品图片
        public String  pic;
        // 去收藏页的地址
        public String  jumpTo;
        // 该商品的返利数目
        public int     rebateSaving;
        // 返利文案
        public String  content;

        public FavTipResult(SafeJSONObject obj) {
            // Only the first key is read: for data {"123": {...}}, commodityId is "123", its
            // object fills the fields, and any further keys are ignored.
            Iterator<String> iterator = obj.keys();
            if (iterator.hasNext()) {
                isSuccess = true;

                String commodityId = iterator.next();

                SafeJSONObject tempObj = obj.optJSONObject(commodityId);
                nid = tempObj.optString("id");
                title = tempObj.optString("title");
                pic = tempObj.optString("pic");
                jumpTo = tempObj.optString("jumpTo");
                rebateSaving = tempObj.optInt("rebateSaving");
                // Zero rebate picks the no-rebate message; otherwise the count goes inside a
                // colored font tag, so content holds HTML markup.
                if (rebateSaving != 0) {
                    content =
                            "通过一淘下单，可获得<font color='#f20044'>" + rebateSaving
                                    + "个</font>集分宝返利";
                } else {
                    content = "暂无返利活动，有返利时将马上提醒您!";
                }
                // Titles over 10 characters keep their first 10 plus "..."; a 12-character title
                // becomes 10 characters and "...".
                if (title.length() > 10) {
                    title = title.substring(0, 10) + "...";
                }
                String siteName = tempObj.optString("siteName");

                // Wraps the rebate text with the site name and shortened title, and appends "!"
                // after it.
                content = "您在" + siteName + "收藏的\"" + title + "\"，" + content + "!";
            }
        }

    }

}
