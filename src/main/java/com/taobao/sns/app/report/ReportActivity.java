/*
 * Screen that lets the user pick one of five fixed reasons and submit a report about an object
 * whose id and type arrive as query data. createContentView builds one ReportItem row per reason
 * and adds a divider between rows. The shared click listener enforces a single selection and turns
 * on the submit colour. Submitting goes through a loading lock and a login check, then posts a
 * request whose handlers release the lock and hide the progress dialog.
 */
package com.taobao.sns.app.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.Constants;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.event.ErrorMessageDataEvent;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.util.UiUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;

import java.util.ArrayList;

public class ReportActivity extends ISTitleBaseActivity {

    public static final String TYPE_COMMENT = "1";//评论
    public static final String TYPE_DISCUSS = "2";//帖子


    private String mObjId;
    private String mObjType;
    private ArrayList<ReportItem> mReportItems;
    private TextView mSubmitTextView;
    private int mSelectedType = -1;


    /**
     * Opens this screen through the router; the bundle keys must match the ones createContentView
     * reads back from the query data.
     */
    public static void start(String type, String id){
        Bundle bundle = new Bundle();
        bundle.putString("obj_id", id);
        bundle.putString("obj_type", type);
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_REPORT, bundle);
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        setHeaderTitle(R.string.is_title_report);


        JsonData data = getQueryData();
        mObjId = data.optString("obj_id");
        mObjType = data.optString("obj_type");

        LayoutInflater inflater = getLayoutInflater();
        View root = inflater.inflate(R.layout.activity_report, null);
        LinearLayout viewContainer = (LinearLayout) root.findViewById(R.id.report_view_container);

        String[] arrays = new String[]{"垃圾广告",
                "淫秽色情",
                "敏感信息",
                "人身攻击",
                "其他",
        };

        LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mReportItems = new ArrayList<>(arrays.length);
        for (int i = 0; i < arrays.length; i++) {
            String s = arrays[i];
            ReportItem reportItem = new ReportItem(layoutInflater, s, i);
            View view = reportItem.getView();
            view.setOnClickListener(sOnClickListener);
            view.setLayoutParams(lyp);
            mReportItems.add(reportItem);
            viewContainer.addView(view);
            // Adds a divider after every row except the last, so five reasons give four dividers.
            if (i != arrays.length - 1){
                View sp = new View(this);
                sp.setBackgroundResource(R.color.is_bg_grey);
                sp.setLayoutParams(Constants.SP_LP_1);
                viewContainer.addView(sp);
            }

        }

        mSubmitTextView = (TextView) root.findViewById(R.id.is_report_submit);
        mSubmitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doReport();
            }
        });

        return root;
    }

    private void doReport() {
        // Returns without sending when nothing is selected or when a request already holds the
        // loading lock.
        if (mSelectedType == -1 || !tryEntryLoadingLock()){
            return;
        }

        // The report is sent only from the login check's callback, after the user is logged in.
        UserDataModel.getInstance().checkLogin(new Runnable() {
            @Override
            public void run() {
                tryToShowProcessDialog();
                sendReport();
            }
        });
    }

    private void sendReport(){
        RequestHandler<JsonData> Handler = new RequestHandler<JsonData>() {
            @Override
            public void onRequestFinish(JsonData data) {
                // On both success and failure, the lock is released so that a later submit can get
                // through.
                unlockLoadingLock();
                tryToHideProcessDialog();
                UiUtils.showToast("举报提交成功，感谢亲的支持");
                finish();
            }

            @Override
            public JsonData processOriginData(JsonData data) {
                return data;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failure turns the error into an error-message event; the screen stays open so
                // the user can retry.
                ErrorMessageDataEvent.fromFailData(failData);
                unlockLoadingLock();
                tryToHideProcessDialog();
            }
        };

        ISSimpleRequest<JsonData> request = new ISSimpleRequest<JsonData>();
        request.setApiInfo(ApiInfo.API_REPORT);
        request.setRequestHandler(Handler);
        RequestData requestData = request.getRequestData();
        requestData.addPostData("obj_id", mObjId);
        requestData.addPostData("obj_type", mObjType);
        // Sends a 1-based reason type; for example, the third row (index 2) is sent as 3.
        requestData.addPostData("type", mSelectedType);
        requestData.addPostData("reason", null);

        request.send();
    }

    /**
     * Each row's tag is its own ReportItem, so the listener finds the clicked item from the view.
     */
    private View.OnClickListener sOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReportItem tag = UiUtils.getTag(v, ReportItem.class);
            if (tag != null) {
                int index = tag.index;
                // Recolours the submit text only on the first selection, when mSelectedType still
                // holds the -1 sentinel.
                if (mSelectedType == -1){
                    mSubmitTextView.setTextColor(0xfff20044);
                }
                // Rows were added in order, so index equals list position; every item is refreshed
                // to keep exactly one selected.
                for (int i = 0; i < mReportItems.size(); i++) {
                    ReportItem item = mReportItems.get(i);
                    if (item.index == index) {
                        mSelectedType = i + 1;
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                    item.updateIcon();
                }
            }
        }
    };
}
