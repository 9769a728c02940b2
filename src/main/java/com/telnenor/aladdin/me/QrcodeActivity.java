/*
 * Shows a QR code for the share_url extra passed in the launching intent. onCreate reads the extra
 * before initViews, which sizes the image and then posts a task through the handler. That task
 * encodes the string into a square bitmap and sends it back as a message, and the listener puts
 * the bitmap into the image view. onDestroy drops pending tasks and messages so none reach the
 * activity after it is gone.
 */
package com.telnenor.aladdin.me;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.BaseActivity;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.QrcodeUtils;

public class QrcodeActivity extends BaseActivity {
	private Context mContext;
	private String qrcodeStr;
	private ImageView qrcodeImageView;
	private int width;
	
	//图片生成
	private MGBHandler<QrcodeActivity> handler = new MGBHandler<QrcodeActivity>(this,
			new MGBHandlerListener() {
				@Override
				public void handleMessage(Message msg) {
					
					if(msg.obj != null){
						// A null bitmap is ignored, which leaves the previous image in place.
						qrcodeImageView.setImageBitmap((Bitmap)msg.obj);	
					}	
				}
	});
	
	//界面初始化
	private void initViews(){
		
		
		setTitleBar();
		// Half the screen width is used for both sides, so a 1080-pixel-wide screen gives a 540 by
		// 540 bitmap.
		this.width = AppUtils.getScreenWidth(this) / 2;
		this.qrcodeImageView = (ImageView) findViewById(R.id.qrcode_iv);
		
		this.handler.post(new Runnable() {				
			@Override
			public void run() {
				
				// With a missing or empty share_url nothing is generated and the image view stays
				// empty.
				if (!TextUtils.isEmpty(qrcodeStr)) {
					Bitmap bitmap = QrcodeUtils.generateQRCode(qrcodeStr,
							width, width);
					handler.sendMsg(0, bitmap);
				}
			}
		});
	}
	
	private void setTitleBar() {
		
		TextView mTitleTextView = (TextView) findViewById(R.id.title_tv);
		ImageButton mTitleImageButton = (ImageButton) findViewById(R.id.title_back);
		mTitleTextView.setText(this.getString(R.string.title_share_qrcode));
		mTitleImageButton.setVisibility(View.VISIBLE);
		mTitleImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		
		// Back goes through closeActivity, while the title bar button calls finish directly.
		closeActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		mContext = this;
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			this.qrcodeStr = extras.getString("share_url");
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		
		this.handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	public void setmPageName() {
		
		mPageName = "二维码";
	}
}
