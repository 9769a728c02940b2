/*
 * Manages an error overlay for a BaseWebView. The first displayErrorView call inflates the
 * overlay, wires its refresh area, adds it hidden to the web view's parent and then shows it above
 * its siblings. Later calls reuse the cached view, and hideErrorView only sets it to gone. Tapping
 * refresh reloads the web view when the network is available and shows a toast when it is not.
 */
package com.telnenor.aladdin.app.webview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.NetWorkUtil;
import com.telnenor.aladdin.app.view.BaseWebView;

public class ErrorPageModel {
	private static final String ERROR_HTML_STR = "<html><body><center><h1>正在加载,请稍候...</h1></center></body></html>";
	private Context mContext;
	private View errorView;
	private LinearLayout refreshLayout;

	private BaseWebView mView;

	public ErrorPageModel(Context context, BaseWebView view) {
		mContext = context;
		mView = view;
	}

	public void displayErrorView() {
		
		

		if (errorView == null) {
			initDefaultErrorView();
		}

		if (errorView != null) {
			errorView.bringToFront();
			errorView.setVisibility(View.VISIBLE);
		}
	}

	public View getDefaultErrorView() {
				
		if (this.errorView != null) {
			return this.errorView;
		}

		// The view is inflated with the application context and no root, so layout params from the
		// XML root are dropped; setErrorView supplies its own.
		this.errorView = ((LinearLayout) LayoutInflater.from(
				AladdinApplication.appContext).inflate(
				R.layout.webview_error_view, null));

		refreshLayout = (LinearLayout) this.errorView
				.findViewById(R.id.webview_error_refresh);

		refreshLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				if (mView != null) {
					// A reload without a network would only fail again, so the user is told
					// instead.
					if (!NetWorkUtil.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext,
								R.string.network_error,
								2000).show();
					} else {
						mView.reload();
					}
				}
			}
		});

		return this.errorView;
	}

	public void hideErrorView() {
		

		if (this.errorView != null) {
			this.errorView.setVisibility(View.GONE);
		}
	}

	public void initDefaultErrorView() {
		
		
		this.errorView = getDefaultErrorView();
		setErrorView(this.errorView);
	}

	public void setErrorView(View v) {	
		

		if (v != null) {
			this.errorView = v;
			this.errorView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
			ViewParent parent = mView.getParent();
			// If the web view has no parent yet, the overlay is kept but never attached, so
			// showing it has no visible effect.
			if (parent != null) {
				((ViewGroup) parent).addView(this.errorView, params);
			}
		}
	}
}
