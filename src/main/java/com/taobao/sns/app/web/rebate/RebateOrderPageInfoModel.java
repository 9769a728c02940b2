/*
 * Parses a page-info JSON object into a title, a url or text body, and a list of button commands,
 * and builds the view a dialog shows for it. The view is made in the constructor, so a Context is
 * needed there, and the view reflects the url and content parsed at that moment.
 */
package com.taobao.sns.app.web.rebate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.web.ISWindWaneUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RebateOrderPageInfoModel {

    public String title;
    public String url;
    public String content;
    public List<ROButtonCommand> mbuttonCommandList = new ArrayList<ROButtonCommand>();

    // 常见问题触发对话框后显示的UI
    public LinearLayout mCommonProblemsInfoView = null;

    public RebateOrderPageInfoModel(JSONObject pageInfo, Context mContext) {
        title = pageInfo.optString("title");
        url = pageInfo.optString("url");
        content = pageInfo.optString("content");

        JSONArray buttonArray = pageInfo.optJSONArray("buttons");

        // Each button entry becomes an ROButtonCommand, kept in array order.
        for (int i = 0; i < buttonArray.length(); i++) {
            JSONObject object = buttonArray.optJSONObject(i);
            ROButtonCommand orderButtonCommand = new ROButtonCommand(object);
            mbuttonCommandList.add(orderButtonCommand);
        }
        // Called last because it reads the url and content assigned above.
        initCommonProblemsInfoView(mContext);
    }

    // 判断整个数据不可用
    public boolean isDataInValid(){
        // 判断空数据
        if(TextUtils.isEmpty(title)){
            return true;
        }

        // 判断url和content同时为空
        if(TextUtils.isEmpty(url) && TextUtils.isEmpty(content)){
            return true;
        }

        // 判断按钮列表是否为空
        if(mbuttonCommandList.size() == 0){
            return true;
        }

        // Valid only when the title is set, the url or the content is set, and at least one button
        // exists.
        return false;
    }

    /**
     * 初始化常见问题界面新式
     */
    public void initCommonProblemsInfoView(Context mContext){
        // An empty url gives a text layout showing content, and any url gives a WebView layout
        // that starts loading that url at once.
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // 如果url为空, 显示纯文本
        if(TextUtils.isEmpty(url)){
            mCommonProblemsInfoView = (LinearLayout) mInflater.inflate(R.layout.dialog_custom_text_list_item, null);
            TextView tv_dialog_text = (TextView) mCommonProblemsInfoView.findViewById(R.id.tv_dialog_text);
            tv_dialog_text.setText(content);
        }
        // url不为空, 显示web内容
        else if(!TextUtils.isEmpty(url)){
            mCommonProblemsInfoView = (LinearLayout) mInflater.inflate(R.layout.dialog_custom_web_content, null);
            WebView wv_dialog_web = (WebView) mCommonProblemsInfoView.findViewById(R.id.ll_webview_custom_dialog_content);
            ISWindWaneUtils.setWebViewSettings(wv_dialog_web);
            wv_dialog_web.loadUrl(url);
        }
    }
}
