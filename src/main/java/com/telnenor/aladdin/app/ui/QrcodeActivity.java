/*
 * Shows the "share_url" extra as a square QR code half the screen width wide. initViews sets up
 * the title bar and posts the bitmap generation to the main-thread handler, which runs it after
 * onCreate returns. onDestroy removes any posted work that has not run yet.
 */
package com.telnenor.aladdin.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.utils.QrcodeUtils;

public class QrcodeActivity extends BaseActivity {
	private String qrcodeStr;
	private ImageView qrcodeImageView;
	private Handler handler = new Handler();
	private int width;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			qrcodeStr = extras.getString("share_url");
		}
		initViews();

	}

	private void initViews() {
		setTitleBar();
		// The QR code is square with a side of half the screen width, e.g. 540 px on a 1080 px
		// wide screen.
		width = AppUtils.getScreenWidth(this)/2;
		qrcodeImageView = (ImageView) findViewById(R.id.qrcode_iv);
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A missing or empty extra leaves the image view without a bitmap.
				if(!TextUtils.isEmpty(qrcodeStr))
				{
					Bitmap bitmap = QrcodeUtils.generateQRCode(qrcodeStr, width, width);
					qrcodeImageView.setImageBitmap(bitmap);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getPageName() {
		return "二维码";
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the posted generation if it has not run yet, so it does not touch views after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private void setTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		ImageButton backImgBtn = (ImageButton) findViewById(R.id.title_back);
		
		titleTv.setText(getString(R.string.title_share_qrcode));
		backImgBtn.setVisibility(View.VISIBLE);
		backImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		// The hardware back key goes through closeActivity, while the title-bar back button calls
		// finish() directly.
		closeActivity();
	}
}
