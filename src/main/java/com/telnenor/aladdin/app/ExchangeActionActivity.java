/*
 * Shows one product being redeemed with points and lets the user confirm it. onCreate reads the
 * product from the intent, and initViews fills the views and decides whether the confirm button
 * appears. Login and consume requests report back by posting messages to a shared handler. That
 * handler dismisses the progress dialog and, after a successful consume, stores the order id,
 * swaps to the success layout and refreshes the user's point balance. close and toExchageRecord
 * send tracking events carrying whatever order id has been stored.
 */
package com.telnenor.aladdin.app;

import android.app.Dialog;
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

import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.Product;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.model.UserInfo;
import com.telnenor.aladdin.app.network.ProductNet;
import com.telnenor.aladdin.app.network.UserDecoder;
import com.telnenor.aladdin.app.network.UserNet;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.ImageLoaderUtil;
import com.telnenor.aladdin.app.view.MultiColorTextView;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.telnenor.aladdin.genie.utils.AliLog;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class ExchangeActionActivity extends BaseActivity {

	/**
	 * Kept apart from 0, 1 and -1, which toLogin's listener posts for login finished, cancelled
	 * and failed.
	 */
	private static final int HANDLER_CONSUME	= 2;
	
	private Context mContext;
	
	private ViewGroup exchangeCheckLayout;
	private ViewGroup exchangeSuccessLayout;
	
	private TextView exchangeCheckTitle;
	private ImageView exchangeItemImg;
	private TextView exchangeItemTitle;
	private MultiColorTextView exchangeConsume;
	private MultiColorTextView validJfb;
	private Button exchangeOkBtn;
	
	/**
	 * Set only when a consume succeeds and the response has pointOrderId. Until then the tracking
	 * calls send the initial value.
	 */
	private String orderId	= "";
	
	private Product product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		setContentView(R.layout.exchange_action);
		
		// The window is the screen width less 120 pixels. For example, a 1080-wide screen gives
		// 960, with height fitted to content.
		getWindow().setLayout(AppUtils.getScreenWidth(this) - 120, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// The launching intent must carry a Parcelable Product under "product"; every view setup
		// below reads it.
		product = getIntent().getExtras().getParcelable("product");
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Drops pending login and consume messages so none is handled after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}

	private void initViews() {
		exchangeCheckLayout		= (ViewGroup)findViewById(R.id.exchange_check_layout);
		exchangeSuccessLayout	= (ViewGroup)findViewById(R.id.exchange_success_layout);

		exchangeCheckTitle	= (TextView)findViewById(R.id.exchange_check_title);
		exchangeItemImg		= (ImageView)findViewById(R.id.exchange_item_img);
		exchangeItemTitle	= (TextView)findViewById(R.id.exchange_item_title);
		exchangeConsume		= (MultiColorTextView)findViewById(R.id.exchange_consume);
		validJfb			= (MultiColorTextView)findViewById(R.id.valid_jfb);
		exchangeOkBtn		= (Button)findViewById(R.id.exchange_ok_btn);
		
		progressDialog	= new Dialog(mContext, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
		
		exchangeCheckLayout.setVisibility(View.VISIBLE);
		exchangeSuccessLayout.setVisibility(View.GONE);
		
		// Example: 500 current points against a cost of 300 shows the confirm title and button.
		// With 200 points, the invalid title shows and the button is hidden.
		if(RunTimeAccount.getInstance().getUserInfo().getCurrentPoint() >= product.getCostPoint()) {
			exchangeCheckTitle.setText(getString(R.string.exchange_check));
			exchangeOkBtn.setVisibility(View.VISIBLE);
			exchangeOkBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A logged-out tap only starts login. Login results just dismiss the progress
					// dialog, so the user must tap again to consume.
					if(!RunTimeAccount.getInstance().isLogin()) {
						toLogin();
					}else {
						showProgress();
						ProductNet.requestConsumeItem(mContext, 
										MBGenieApi.getInstance().getSDKPVID(),
										MBGenieApi.getInstance().getUtdid(), 
										product, 
										new MtopCallback.MtopFinishListener() {
							
							@Override
							public void onFinished(MtopFinishEvent event, Object context) {
								// The response is handed to the handler rather than handled here,
								// so the view updates run in handleMessage.
								handler.sendMsg(HANDLER_CONSUME, event.getMtopResponse());
							}
						});
					}
					
					// The tracking event is sent on every tap, whether login or consume was
					// started.
					MBGenieApi.sendTrackInfoToJs("390.3", "productid="+product.getProductId());
				}
			});
		}else {
			exchangeCheckTitle.setText(getString(R.string.exchange_invalid));
			exchangeOkBtn.setVisibility(View.GONE);
		}
		
		ImageLoaderUtil.displayImage(product.getPicUrl(), exchangeItemImg,
				R.drawable.pic_default,
				R.drawable.pic_default, null);
		
		exchangeItemTitle.setText(product.getName());
		
		// The text and colour arrays are matched by index: label grey, cost number orange, unit
		// grey.
		exchangeConsume.setAttributes(new String[] {
				getString(R.string.exchange_consume), 
				String.valueOf(product.getCostPoint()),
				getString(R.string.jfb_num_text)},
				new int[] {getResources().getColor(R.color.grey_font_color),
							getResources().getColor(R.color.orange_font_color),
							getResources().getColor(R.color.grey_font_color)});
		exchangeConsume.showText();
		
		validJfb.setAttributes(new String[]{getString(R.string.valid_jfb), 
				String.valueOf(RunTimeAccount.getInstance().getUserInfo().getCurrentPoint()),
				getString(R.string.jfb_num_text)},
				new int[] {getResources().getColor(R.color.grey_font_color),
							getResources().getColor(R.color.orange_font_color),
							getResources().getColor(R.color.grey_font_color)});
		validJfb.showText();
	}
	
	/**
	 * One handler serves both flows. The login codes come from toLogin's listener and
	 * HANDLER_CONSUME comes from the consume callback.
	 */
	private MGBHandler<ExchangeActionActivity> handler = new MGBHandler<ExchangeActionActivity>(this, new MGBHandlerListener() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// login finished
			case 0:
				dismissProgress();
				break;
			
			// login cancelled
			case 1:
				dismissProgress();
				break;
				
			// login failed
			case -1:
				dismissProgress();
				AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
				break;
				
			case HANDLER_CONSUME:
				MtopResponse response = (MtopResponse) msg.obj;
				if(response.isApiSuccess()) {
					dismissProgress();
					
					try {
						// If the key is missing, orderId keeps its previous value, but the success
						// layout is still shown.
						orderId = response.getDataJsonObject().getString("pointOrderId");
					} catch (JSONException e) {
						AliLog.LogE("get orderId error");
					}
					
					exchangeCheckLayout.setVisibility(View.GONE);
					exchangeSuccessLayout.setVisibility(View.VISIBLE);
					
					loadUserInfo();
				}else {
					if(response.isSessionInvalid()) {
						// The progress dialog stays open here because toLogin shows it again, and
						// the login outcome message dismisses it. The consume request is not
						// resent.
						toLogin();
					}else {
						dismissProgress();
						// Any of these failure kinds gets a generic retry toast; any other failure
						// shows the server's own message.
						if(response.isSystemError()
								|| response.isNetworkError()
								|| response.isExpiredRequest()
								|| response.is41XResult()
								|| response.isApiLockedResult()
								|| response.isMtopSdkError())
							AppUtils.showToast(mContext, getString(R.string.request_fail_and_retry), Toast.LENGTH_SHORT);
						else
							AppUtils.showToast(mContext, response.getRetMsg(), Toast.LENGTH_SHORT);
					}
				}
				break;
				
			default:
				break;
			}
		}
	});
	
	/**
	 * Refreshes the stored balance after points are spent. It is replaced only when decoding gives
	 * a non-null UserInfo, and an invalid session triggers automatic login instead.
	 */
	private void loadUserInfo() {
		UserNet.requestUserInfo(mContext, MBGenieApi.getInstance().getSDKPVID(), new MtopCallback.MtopFinishListener() {
			
			@Override
			public void onFinished(MtopFinishEvent event, Object context) {
				MtopResponse response = event.getMtopResponse();
				if(response.isApiSuccess()) {
					UserInfo uInfo = UserDecoder.decodeUserInfoFromJson(response.getDataJsonObject());
					if(uInfo != null)
						RunTimeAccount.getInstance().updateUserInfo(uInfo);
				}else {
					if(response.isSessionInvalid())
						RunTimeAccount.getInstance().loginAuto();
					else if(!response.isSystemError()
							&& !response.isNetworkError()
							&& !response.isExpiredRequest()
							&& !response.is41XResult()
							&& !response.isApiLockedResult()
							&& response.isMtopSdkError()) {
						
					}
				}
			}
		});
	}
	
	/**
	 * Shows progress before login starts. Each of the three outcomes posts its own code, and every
	 * one of them dismisses the dialog.
	 */
	private void toLogin() {
		showProgress();
		RunTimeAccount.getInstance().login(new LoginFinishedListener() {
			
			@Override
			public void onLoginFinish() {
				handler.sendMsg(0, null);
			}
			
			@Override
			public void onLoginFail() {
				handler.sendMsg(-1, null);
			}
			
			@Override
			public void onLoginCancel() {
				handler.sendMsg(1, null);
			}
		});
	}
	
	/**
	 * Sends the close tracking event with the current orderId, then closes the activity.
	 */
	public void close(View view) {
		MBGenieApi.sendTrackInfoToJs("390.4", "orderid="+orderId);
		
		closeActivity();
	}
	
	/**
	 * Opens the exchange records only when logged in, otherwise starts login. The tracking event
	 * is sent in both cases.
	 */
	public void toExchageRecord(View view) {
		if(!RunTimeAccount.getInstance().isLogin())
			toLogin();
		else {
			Intent intent = new Intent(this, ExchangeRecordsActivity.class);
			startActivity(intent);
		}
		
		MBGenieApi.sendTrackInfoToJs("390.6", "orderid="+orderId);
	}
}
