/*
 * Lets a user spend points on one product and shows the outcome in a window narrower than the
 * screen. onCreate reads the product from the launching intent, and initViews fills the check
 * layout and wires the OK button. That button either starts login or sends a consume request
 * through ProductNet. Login and request callbacks only post message codes to the handler, whose
 * handleMessage hides the progress dialog and swaps the check layout for the success layout.
 * orderId, set on success, is read by the close and record handlers for tracking, and onDestroy
 * drops any messages still queued.
 */
package com.telnenor.aladdin.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.ui.BaseActivity;
import com.telnenor.aladdin.app.utils.AliLog;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.ui.view.MultiColorTextView;
import com.telnenor.aladdin.exchange.model.Product;
import com.telnenor.aladdin.exchange.network.ProductNet;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;


public class ExchangeActionActivity extends BaseActivity {
    /**
     * Message code that the consume callback posts; it must differ from the login codes handled in
     * the same switch.
     */
    private static final int HANDLER_CONSUME = 2;

    private Context mContext;

    private Product product;

    private ViewGroup exchangeCheckLayout;
    private ViewGroup exchangeSuccessLayout;
    private TextView exchangeCheckTitle;
    private ImageView exchangeItemImg;
    private TextView exchangeItemTitle;
    // 需支付
    private MultiColorTextView exchangeConsume;
    // 有效集分宝
    private MultiColorTextView validJfb;
    private Button exchangeOkBtn;
    /**
     * Stays empty until a consume succeeds, so tracking sent from close or toExchageRecord before
     * then carries "orderid=" with no value.
     */
    private String orderId = "";

    /**
     * Login outcomes post LOGIN_FAIL, LOGIN_SUCCESS and LOGIN_CANCEL, and the consume request
     * posts HANDLER_CONSUME, so all view changes happen in handleMessage rather than inside those
     * callbacks.
     */
    private MGBHandler<ExchangeActionActivity> handler = new MGBHandler<ExchangeActionActivity>(this, new MGBHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_FAIL:
                    dismissProgress();
                    AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
                    break;
                case LOGIN_SUCCESS:
                    dismissProgress();
                    break;
                case LOGIN_CANCEL:
                    dismissProgress();
                    break;
                case HANDLER_CONSUME:
                    // Branches are tried in order: success, then an invalid session, which starts
                    // login and leaves the progress dialog showing, then transport and SDK
                    // failures with a generic retry toast, and otherwise the server's own message.
                    MtopResponse response = (MtopResponse)msg.obj;
                    if (response.isApiSuccess()) {
                        dismissProgress();
                        try {
                            // A JSONException here is only logged; the success layout still
                            // appears and orderId keeps its previous value.
                            orderId = response.getDataJsonObject().getString("pointOrderId");
                        } catch (JSONException e) {
                            AliLog.LogE("get orderId error");
                        }
                        exchangeCheckLayout.setVisibility(View.GONE);
                        exchangeSuccessLayout.setVisibility(View.VISIBLE);
                    } else if (response.isSessionInvalid()) {
                        toLogin();
                    } else if (response.isSystemError()
                            || response.isNetworkError()
                            || response.isExpiredRequest()
                            || response.is41XResult()
                            || response.isApiLockedResult()
                            || response.isMtopSdkError()) {
                        dismissProgress();
                        AppUtils.showToast(mContext, getString(R.string.request_fail_and_retry), Toast.LENGTH_SHORT);
                    } else {
                        dismissProgress();
                        AppUtils.showToast(mContext, response.getRetMsg(), Toast.LENGTH_SHORT);
                    }
                default:
                    break;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.exchange_action);

        // Width is the screen width minus 120 pixels, e.g. 1080 becomes 960; height follows the
        // content.
        getWindow().setLayout(AppUtils.getScreenWidth(this) - 120, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The launching intent must carry a Product parcelable under "product"; initViews and the
        // click handler dereference it without checks.
        product = getIntent().getExtras().getParcelable("product");

        initViews();
    }

    @Override
    public String getPageName() {
        return "兑换活动";
    }

    private void initViews() {
        exchangeCheckLayout = (ViewGroup) findViewById(R.id.exchange_check_layout);
        exchangeSuccessLayout = (ViewGroup) findViewById(R.id.exchange_success_layout);
        exchangeCheckTitle = (TextView) findViewById(R.id.exchange_check_title);
        exchangeItemImg = (ImageView) findViewById(R.id.exchange_item_img);
        exchangeItemTitle = (TextView) findViewById(R.id.exchange_item_title);
        exchangeConsume = (MultiColorTextView) findViewById(R.id.exchange_consume);
        validJfb = (MultiColorTextView) findViewById(R.id.valid_jfb);
        exchangeOkBtn = (Button) findViewById(R.id.exchange_ok_btn);

        // progressDialog is inherited; it is built here, before any click can call showProgress,
        // and the user can cancel it.
        progressDialog = new CommonBaseSafeDialog(this, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);

        exchangeCheckLayout.setVisibility(View.VISIBLE);
        exchangeSuccessLayout.setVisibility(View.GONE);
        exchangeCheckTitle.setText(getString(R.string.exchange_check));
        exchangeOkBtn.setVisibility(View.VISIBLE);
        exchangeOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the tap only starts login; the user must tap again afterwards to
                // send the request.
                if (!RunTimeAccount.getInstance().isLogin()) {
                    toLogin();
                } else {
                    showProgress();
                    // The callback only forwards the response to the handler, so all view and
                    // dialog changes stay in handleMessage.
                    ProductNet.requestConsumeItem(mContext, MBGenieApi.getInstance().getSDKPVID(), MBGenieApi.getInstance().getUtdid(), product, new MtopCallback.MtopFinishListener() {
                        @Override
                        public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                            handler.sendMsg(HANDLER_CONSUME, mtopFinishEvent.getMtopResponse());
                        }
                    });
                }
                // Tracking is sent on every tap, whether it started login or a request.
                MBGenieApi.sendTrackInfoToJs("390.3", "productid="+product.getProductId());
            }
        });

        ImageLoaderUtil.displayImage(product.getPicUrl(), exchangeItemImg,
                R.drawable.pic_default, R.drawable.pic_default, null);
        exchangeItemTitle.setText(product.getName());
        // Three segments with matching colours: the label and unit are grey and the cost between
        // them is orange, so a cost of 500 shows its number in orange; showText renders them after
        // setAttributes.
        exchangeConsume.setAttributes(new String[]{getString(R.string.exchange_consume),
                        String.valueOf(product.getCostPoint()), getString(R.string.jfb_num_text)},
                new int[]{getResources().getColor(R.color.grey_font_color),
                        getResources().getColor(R.color.orange_font_color),
                        getResources().getColor(R.color.grey_font_color)});
        exchangeConsume.showText();
    }

    public void close(View v) {
        // Tracking goes out before closeActivity, carrying an empty orderId if no consume
        // succeeded.
        MBGenieApi.sendTrackInfoToJs("390.4", "orderid="+orderId);
        closeActivity();
    }

    public void toExchageRecord(View v) {
        // As with the OK button, an unauthenticated tap only starts login and does not open the
        // records afterwards; tracking is sent either way.
        if (!RunTimeAccount.getInstance().isLogin()) {
            toLogin();
        } else {
            Intent intent = new Intent(this, ExchangeRecordsActivity.class);
            startActivity(intent);
        }
        MBGenieApi.sendTrackInfoToJs("390.6", "orderid="+orderId);
    }

    private void toLogin() {
        // The progress dialog stays up until one of the three listener callbacks posts its code
        // and handleMessage dismisses it.
        showProgress();
        RunTimeAccount.getInstance().login(new LoginFinishedListener() {
            @Override
            public void onLoginFinish() {
                handler.sendMsg(LOGIN_SUCCESS, null);
            }

            @Override
            public void onLoginCancel() {
                handler.sendMsg(LOGIN_CANCEL, null);
            }

            @Override
            public void onLoginFail() {
                handler.sendMsg(LOGIN_FAIL, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing queued messages with a null token stops a late login or consume result from
        // reaching views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
