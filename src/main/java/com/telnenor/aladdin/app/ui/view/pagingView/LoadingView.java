package com.telnenor.aladdin.app.ui.view.pagingView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of PagingListView: a small spinner and a line of text side by side. PagingListView sets
 * the text and the spinner's visibility for the loading, failed and finished states.
 */
public class LoadingView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView textView;

	public LoadingView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = padding / 2;
		addView(textView, textParams);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getTextView() {
		return textView;
	}
}
