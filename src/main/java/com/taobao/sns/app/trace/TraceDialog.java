/*
 * Shows the outcome of a rebate-tracking request in a dialog and lets the user accept, buy again,
 * or retry. onCreate binds the views, routes all three buttons to one click listener, and installs
 * a result callback on its own TraceDataModel. That callback switches the title, message and
 * buttons between the all-tracked, partly-tracked and failed-request states. Closing through
 * either button clears TraceDataModel's static item list. The retry button resends through the
 * same model, so its result comes back to the same callback.
 */
package com.taobao.sns.app.trace;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.router.PageRouter;

public class TraceDialog extends Dialog {
    private TextView mTraceOk;
    private TextView mTraceTitle;
    private TextView mTraceInfo;
    private TextView mTraceCancel;
    private TextView mTrackeNetInfo;
    private View mTraceSplit;

    private TraceDataModel mDataModel;

    /**
     * Both closing branches clear the static item list so the next round starts with no leftover
     * entries. The retry branch leaves the dialog open and relies on the result callback to redraw
     * it.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == mTraceCancel) {
                String url = (String) view.getTag();
                dismiss();

                // Only a web view activity is finished; any other current activity stays on the
                // back stack when the new page opens.
                FragmentActivity activity = PageRouter.getInstance().getCurrentActivity();
                if(activity instanceof ISWebViewActivity) {
                    activity.finish();
                }
                TraceDataModel.clear();
                PageRouter.getInstance().gotoPage(url);
            }else if(view == mTraceOk) {
                dismiss();
                TraceDataModel.clear();
            }else if(view == mTrackeNetInfo) {
                if(mDataModel != null) {
                    mDataModel.sendRequest();
                }
            }
        }
    };

    public TraceDialog(Context context) {
        super(context);
    }

    public TraceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void show() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trace_dialog);

        mTraceTitle = (TextView) findViewById(R.id.trace_dialog_title);
        mTraceInfo= (TextView) findViewById(R.id.trace_dialog_info);
        mTrackeNetInfo = (TextView) findViewById(R.id.trace_item_net_error);
        mTraceOk = (TextView) findViewById(R.id.trace_dialog_ok);
        mTraceSplit = findViewById(R.id.trace_dialog_split);
        mTraceCancel = (TextView) findViewById(R.id.trace_dialog_cancel);

        mTraceOk.setOnClickListener(mClickListener);
        mTraceCancel.setOnClickListener(mClickListener);
        mTrackeNetInfo.setOnClickListener(mClickListener);

        // A new model is created on each onCreate; the retry button and the callback below both
        // use this instance.
        mDataModel = new TraceDataModel();

        mDataModel.setRxMtopResult(new RxMtopRequest.RxMtopResult<TraceDataModel.TraceResult>() {
            @Override
            public void result(RxMtopResponse<TraceDataModel.TraceResult> mtopResponse) {
                // On success the retry row is hidden, and Html.fromHtml renders the font and br
                // tags in rebateDesc. Only the not-all-tracked branch stores jumpUrl as the cancel
                // button's tag, which the click listener later reads.
                if (mtopResponse.isReqSuccess) {
                    TraceDataModel.TraceResult result = mtopResponse.result;
                    mTrackeNetInfo.setVisibility(View.GONE);
                    if (result.isAllTracked) {
                        mTraceTitle.setText("恭喜你!");
                        mTraceInfo.setText(Html.fromHtml(result.rebateDesc));
                        mTraceOk.setText("知道了");
                        mTraceSplit.setVisibility(View.GONE);
                        mTraceCancel.setVisibility(View.GONE);
                    } else {
                        mTraceTitle.setText("抱歉!");
                        mTraceInfo.setText(Html.fromHtml(result.rebateDesc));
                        mTraceOk.setText("继续购买");
                        mTraceCancel.setText("重新购买");
                        mTraceCancel.setTag(result.jumpUrl);
                        mTraceSplit.setVisibility(View.VISIBLE);
                        mTraceCancel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The title and button labels are not changed here, so they keep whatever the
                    // last state set; only the message changes and the retry row appears.
                    mTraceInfo.setText("抱歉! 请求出现异常!");
                    mTrackeNetInfo.setVisibility(View.VISIBLE);
                    mTraceSplit.setVisibility(View.VISIBLE);
                    mTraceCancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
