/*
 * Two-button alert dialog. The constructors store the title, message, button labels, an optional
 * custom content layout and the click listeners, and onCreate builds the view from them. The
 * shorter constructors take the title and labels from string resources. A positive content layout
 * id replaces the default message area; otherwise the message is rendered as HTML. Every click
 * dismisses the dialog first, then goes to the right or left listener if one was given.
 */
package com.telnenor.aladdin.app.update.uicomponent;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;

public class CommonAlertDialog extends CommonBaseSafeDialog implements
		View.OnClickListener {
	private TextView titleView;
	private TextView msgView;
	private TextView updateLeftButton;
	private TextView updateRightButton;
	private LinearLayout common_alert_layout;
	private LinearLayout commonAlertCancelLayout;
	private String title;
	private String message;
	/**
	 * Zero, the default, means the standard message view is used; any value above zero is inflated
	 * as custom content.
	 */
	private int contentLayoutId;
	private String okMsg;
	private String cancelMag;

	private LayoutInflater layoutInflater;
	private View.OnClickListener leftButtonlistener;
	private View.OnClickListener rightButtonlistener;

	public CommonAlertDialog(Activity activity, String message) {
		super(activity, R.style.JfbAlipayBinderDialog);
		// The title and both labels come from resources, and no listener is set, so every click
		// only dismisses.
		this.title = activity.getResources().getString(R.string.diaolg_title);
		okMsg = activity.getResources().getString(R.string.dialog_OK);
		cancelMag = activity.getResources().getString(R.string.dialog_cancel);
		this.message = message;
	}

	/**
	 * Only the right button gets a listener; left button and cancel clicks just dismiss.
	 */
	public CommonAlertDialog(Activity activity, String message, View.OnClickListener rightButtonlistener) {
		super(activity, R.style.JfbAlipayBinderDialog);
		this.title = activity.getResources().getString(R.string.diaolg_title);
		okMsg = activity.getResources().getString(R.string.dialog_OK);
		cancelMag = activity.getResources().getString(R.string.dialog_cancel);
		this.message = message;
		this.rightButtonlistener = rightButtonlistener;
	}

	public CommonAlertDialog(Activity activity, String title, String message, String okMsg, String cancelMag,View.OnClickListener listener) {
		super(activity, R.style.JfbAlipayBinderDialog);
		this.cancelMag = cancelMag;
		this.okMsg = okMsg;
		this.title = title;
		this.message = message;
		this.rightButtonlistener = listener;
	}
    
	
	public CommonAlertDialog(Activity activity, int layoutId, String title, String message, String okMsg, String cancelMag,View.OnClickListener listener) {
		super(activity, R.style.JfbAlipayBinderDialog);
		this.contentLayoutId = layoutId;
		this.cancelMag = cancelMag;
		this.okMsg = okMsg;
		this.title = title;
		this.message = message;
		this.rightButtonlistener = listener;
	}
	/**
	 * Takes effect only if called before onCreate runs, because the layout choice is made there.
	 */
	public void setContentLayoutId(int layoutId) {
		contentLayoutId = layoutId;
	}

	/**
	 * 单独点击左键的dialog
	 * @param activity
	 * @param title
	 * @param message
	 * @param okMsg
	 * @param cancelMag
	 * @param leftButton
	 * @param rightButton
	 */
	public CommonAlertDialog(Activity activity, String title, String message, String okMsg, String cancelMag,
	                         View.OnClickListener leftButton,View.OnClickListener rightButton) {
		super(activity, R.style.JfbAlipayBinderDialog);
		this.cancelMag = cancelMag;
		this.okMsg = okMsg;
		this.title = title;
		this.message = message;
		this.leftButtonlistener = leftButton;
		this.rightButtonlistener = rightButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_alert_dialog);
		// Outside touches do not cancel, so the visible ways to close are the two buttons and the
		// cancel layout.
		setCanceledOnTouchOutside(false);

		// A custom layout replaces everything inside common_alert_layout, so the message view is
		// not filled in this branch and message goes unused.
		if (contentLayoutId > 0){
			layoutInflater = LayoutInflater.from(AladdinApplication.getInstance());
			common_alert_layout = (LinearLayout)findViewById(R.id.common_alert_layout);
			common_alert_layout.removeAllViews();
			// Inflating with a null parent means layout params declared on the custom root are not
			// applied from the container.
			View alertLayout = layoutInflater.inflate(contentLayoutId, null);
			common_alert_layout.addView(alertLayout);
		}else{
			msgView = (TextView) findViewById(R.id.common_alert_message);
			msgView.setText(Html.fromHtml(message));
		}
		
		titleView = ((TextView) findViewById(R.id.common_alert_title));
		titleView.setText(this.title);
		updateLeftButton = ((TextView) findViewById(R.id.common_alert_left_button));
		updateRightButton = ((TextView) findViewById(R.id.common_alert_right_button));
		// The left button shows the cancel label and the right button the OK label, which matches
		// the right listener's role as the confirm action.
		updateLeftButton.setText(cancelMag);
		updateRightButton.setText(okMsg);

		commonAlertCancelLayout = (LinearLayout)findViewById(R.id.common_alert_cancel_layout);
		commonAlertCancelLayout.setOnClickListener(this);
		updateLeftButton.setOnClickListener(this);
		updateRightButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Because the dialog is dismissed before the callback runs, a listener that shows another
		// dialog does so after this one is gone.
		dismiss();
		// The cancel layout goes to the left listener, just like the left button; when no matching
		// listener exists, the click only dismisses.
		if (view.getId() == R.id.common_alert_right_button && rightButtonlistener != null) {
			rightButtonlistener.onClick(view);
		} else if ((view.getId() == R.id.common_alert_left_button
				|| view.getId() == R.id.common_alert_cancel_layout)
				&& leftButtonlistener != null) {
			leftButtonlistener.onClick(view);
		}

	}
}
