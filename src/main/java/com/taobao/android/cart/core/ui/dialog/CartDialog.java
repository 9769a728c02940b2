/*
 * Builds and controls a cart dialog around one Android Dialog. It inflates a frame layout holding
 * an icon, title, message, custom content area and up to three buttons. The constructors chain
 * into one that looks up each subview and applies the icon, title, message and custom view, and
 * every setter changes a part only when given a usable value. Showing any button also pads the
 * content area by the button bar height. show attaches the frame as content view and installs a
 * cancel wrapper, which dismiss removes. Builder collects settings and applies them through these
 * setters in create.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.cart.core.R;

public class CartDialog {
	private DialogInterface.OnCancelListener mCancelListener;
	private View.OnClickListener mPositiveListener;
	private View.OnClickListener mNegativeListener;
	private View.OnClickListener mNeutralListener;
	/**
	 * The inflated frame that every subview field is found in. If inflation failed it stays null,
	 * and then show does nothing.
	 */
	private View ContentView;
	private TextView tvTitle;
	private TextView tvMessage;
	private ImageView ivIcon;
	private RelativeLayout rlCoustomContent;
	private Dialog mDialog;
	private LinearLayout llButtons;
	private Button ivOK;
	private Button ivCancel;
	private Button ivNeutral;
	private RelativeLayout rlButtonsbg;
	/**
	 * Fallback flag, read by isShowing only when mDialog is null. show sets it and dismiss clears
	 * it, and dismiss does nothing while it is false.
	 */
	private boolean isShowing=false;

	/**
	 * Used to inflate custom content given by layout resource id.
	 */
	protected Context applicationContext;

	public boolean isShowing() {
		return mDialog!=null?mDialog.isShowing():isShowing;
	}

	public CartDialog(Activity activity) {
		this(activity, 0, null, null, null);
	}

	public CartDialog(Activity activity, String title, int resId) {
		this(activity, 0, title, resId);
	}

	public CartDialog(Activity activity, String title, View coustomView) {
		this(activity, 0, title, coustomView);
	}

	public CartDialog(Activity activity, String title, String message) {
		this(activity, 0, title, message, null);
	}

	/**
	 * A resource id of 0 becomes an empty string, not null. setTitle and setMessage skip only
	 * null, so those views still turn visible, with empty text.
	 */
	public CartDialog(Activity activity, int titleResId, int messageResId) {
		this(activity,
				titleResId == 0 ? "" : activity.getString(titleResId),
				messageResId == 0 ? "" : activity.getString(messageResId));
	}

	public CartDialog(Activity activity, int iconResId, String title, View coustomView) {
		this(activity, iconResId, title, null, coustomView);
	}

	public CartDialog(Activity activity, int iconResId, String title, int resId) {
		this(activity, iconResId, title, null, resId);
	}

	public CartDialog(Activity activity, int iconResId, String title, String message) {
		this(activity, iconResId, title, message, null);
	}

	private CartDialog(Activity activity, int iconResId, String title, String message, int resId) {
		// resId must name a layout. This inflation runs before the main constructor's try block,
		// so a failure here is not caught.
		this(activity, iconResId, title, message, View.inflate(activity, resId, null));
	}

	private CartDialog(Activity activity, int iconResId, String title, String message,
					   View coustomView) {
		this(activity, iconResId, title, message, coustomView, false);
	}

	public CartDialog(final Activity activity, int iconResId, String title, String message,
					  View coustomView, boolean widthFillParent) {
		applicationContext = activity.getApplicationContext();
		// Any exception while inflating or wiring replaces mDialog with a fresh Dialog. Fields not
		// yet assigned stay null, which the null checks in the setters tolerate.
		try {
			mDialog = new Dialog(activity, R.style.CartDialog);

			ContentView = View.inflate(activity.getApplicationContext(), R.layout.cart_dialog_frame_layout,
					null);
			// Removes the frame's own padding so its content can span the window width.
			if (widthFillParent) {
				ContentView.setPadding(0, 0, 0, 0);
			}
			ivIcon = (ImageView) ContentView.findViewById(R.id.TBDialog_icon);
			tvTitle = (TextView) ContentView.findViewById(R.id.text_title);
			tvMessage = (TextView) ContentView
					.findViewById(R.id.TBDialog_content_message);

			rlCoustomContent = (RelativeLayout) ContentView
					.findViewById(R.id.TBDialog_content_coustom);

			rlButtonsbg = (RelativeLayout) ContentView
					.findViewById(R.id.TBDialog_buttons_bg);
			llButtons = (LinearLayout) ContentView
					.findViewById(R.id.TBDialog_buttons);
			ivNeutral = (Button) ContentView
					.findViewById(R.id.TBDialog_buttons_Neutral);
			ivOK = (Button) ContentView.findViewById(R.id.TBDialog_buttons_OK);
			ivCancel = (Button) ContentView
					.findViewById(R.id.TBDialog_buttons_Cancel);

			// Each call acts only on a non-zero or non-null argument. Parts not supplied keep
			// whatever visibility the layout gives them.
			setIcon(iconResId);
			setTitle(title);
			setMessage(message);
			setCustomView(coustomView);

			// Swallow repeated key events
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only repeats are consumed. Returning false for the first event lets it reach
					// default handling, so a held back key cancels once.
					if (event.getRepeatCount() > 0) {
						return true;
					}
					return false;
				}
			});

        } catch (Exception e) {
            mDialog = new Dialog(activity, R.style.CartDialog);
            e.printStackTrace();
        }
	}

	public void setBackgroundResource(int resid){
		// Requires ContentView to have been inflated.
		ContentView.findViewById(R.id.TBDialog_content_ly).setBackgroundResource(resid);
	}

	public void setIcon(int iconResId) {
		if (iconResId != 0 && ivIcon != null) {
			ivIcon.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(iconResId);
		}
	}

	public void setTitle(String title) {
		if (title != null && tvTitle != null) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}
	}

	public void setMessage(CharSequence message) {
		if (message != null && tvMessage != null) {
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText(message);
		}
	}

	public void setCustomView(int resId) {
		// Unlike the View overloads, this one adds to the content area without removing existing
		// children, so repeated calls stack views.
		if (tvMessage != null && rlCoustomContent != null) {
			tvMessage.setVisibility(View.GONE);
			rlCoustomContent.addView(View.inflate(applicationContext, resId, null));
		}
	}

	public void setCustomView(View coustomView) {
		// A null view leaves the message untouched; Builder.create relies on this when no view was
		// set.
		if (coustomView != null && tvMessage != null && rlCoustomContent != null) {
			tvMessage.setVisibility(View.GONE);
			rlCoustomContent.removeAllViews();
			rlCoustomContent.addView(coustomView);
		}
	}

	public void setCustomView(View coustomView, RelativeLayout.LayoutParams params) {
		if (coustomView != null && tvMessage != null && rlCoustomContent != null) {
			tvMessage.setVisibility(View.GONE);
			rlCoustomContent.removeAllViews();
			rlCoustomContent.addView(coustomView, params);
		}
	}

	public void setPositiveButtonText(CharSequence text) {
		if (llButtons != null && ivOK != null && rlButtonsbg != null) {
			ivOK.setText(text);
		}
	}

	public void setPositiveButton(View.OnClickListener mOnClickListener) {
		if (llButtons != null && ivOK != null && rlButtonsbg != null) {
			llButtons.setVisibility(View.VISIBLE);
			// Pads the content area's bottom by the bar height, so a density of 2 gives 88 px.
			this.rlCoustomContent.setPadding(0, 0, 0,
					getButtonsHeight());
			rlButtonsbg.setVisibility(View.VISIBLE);
			ivOK.setVisibility(View.VISIBLE);
			mPositiveListener = mOnClickListener;
			// Dismisses first and then calls the listener, so the listener runs with the dialog
			// already closed. A null listener still dismisses.
			ivOK.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					if (mPositiveListener != null) {
						mPositiveListener.onClick(v);
					}
				}
			});
		}
	}

	public void setNeutralButtonText(CharSequence text) {
		if (llButtons != null && ivNeutral != null && rlButtonsbg != null) {
			ivNeutral.setText(text);
		}
	}

	public void setNeutralButton(View.OnClickListener mOnClickListener) {
		if (llButtons != null && ivNeutral != null && rlButtonsbg != null) {
			llButtons.setVisibility(View.VISIBLE);
			this.rlCoustomContent.setPadding(0, 0, 0,
					getButtonsHeight());
			rlButtonsbg.setVisibility(View.VISIBLE);
			ivNeutral.setVisibility(View.VISIBLE);
			if (ivOK != null) {
				// Adding a neutral button switches the OK button to the gray background.
				ivOK.setBackgroundResource(R.drawable.cart_button_bg_normal_gray);
			}
			mNeutralListener = mOnClickListener;
			ivNeutral.setOnClickListener(new View.OnClickListener() {
				// The listener runs first, and dismiss follows only when a listener is set. With
				// null, a click does nothing.
				public void onClick(View v) {
					if (mNeutralListener != null) {
						mNeutralListener.onClick(v);
						dismiss();
					}
				}
			});
		}
	}

	public void setNegativeButtonText(CharSequence text) {
		if (llButtons != null && ivOK != null && rlButtonsbg != null) {
			ivCancel.setText(text);
		}
	}

	public void setNegativeButton(View.OnClickListener mOnClickListener) {
		if (llButtons != null && ivCancel != null && rlButtonsbg != null) {
			this.rlCoustomContent.setPadding(0, 0, 0,
					getButtonsHeight());
			rlButtonsbg.setVisibility(View.VISIBLE);
			llButtons.setVisibility(View.VISIBLE);
			ivCancel.setVisibility(View.VISIBLE);
			mNegativeListener = mOnClickListener;
			ivCancel.setOnClickListener(new View.OnClickListener() {
				// Same order as the neutral button: the listener runs, then dismiss, and only when
				// the listener is non-null.
				public void onClick(View v) {
					if (mNegativeListener != null) {
						mNegativeListener.onClick(v);
						dismiss();
					}
				}
			});
		}
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		// The listener is only stored, and show installs a wrapper that calls it. Passing null
		// also removes a wrapper that is already installed.
		mCancelListener = onCancelListener;
		if (onCancelListener == null && mDialog != null) {
			mDialog.setOnCancelListener(null);
		}
	}

	public void show() {
		if (mDialog != null && ContentView != null) {
			// Set again on every show; the frame is the only content the dialog ever gets.
			mDialog.setContentView(ContentView);
			// Exceptions from showing are swallowed, and isShowing is still set to true
			// afterwards.
			try {
				mDialog.show();
			} catch (Exception e) {
			}
			isShowing=true;
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (mCancelListener != null) {
						mCancelListener.onCancel(dialog);
					}
					// The wrapper removes itself after one cancel, so a later cancel is reported
					// only after show installs it again.
					mDialog.setOnCancelListener(null);
				}
			});
		}
	}

	public void dismiss() {
		if (mDialog != null&&isShowing) {
			// Clears the cancel wrapper before closing. A second dismiss call does nothing because
			// the flag is already false.
			mDialog.setOnCancelListener(null);
			try {
				mDialog.dismiss();
			} catch (Exception e) {
			}
			isShowing=false;
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener){
		mDialog.setOnDismissListener(listener);
	}

	public void hide(){
		mDialog.hide();
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener listener){
		// Replaces the repeat-swallowing key listener installed by the constructor.
		mDialog.setOnKeyListener(listener);
	}



	/**
	 * Holds settings until create. Title and message default to empty strings rather than null, so
	 * a built dialog always shows both views.
	 */
	public static class Builder {
		private Activity mActivity = null;
		private int mIconResId = 0;
		private String mTitle = "";
		private CharSequence mMessage = "";
		private CharSequence mPositiveText = null;
		private CharSequence mNegativeText = null;
		private CharSequence mNeutralText = null;
		private View.OnClickListener mPositiveListener = null;
		private View.OnClickListener mNegativeListener = null;
		private View.OnClickListener mNeutralListener = null;
		private boolean mCancelable = true;
		private DialogInterface.OnCancelListener mOnCancelListener = null;
		private View mView = null;

		public Builder(Activity activity) {
			mActivity = activity;
		}

		public Builder setTitle(int titleId) {
			return setTitle(mActivity.getString(titleId));
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(mActivity.getString(messageId));
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setIcon(int iconId) {
			mIconResId = iconId;
			return this;
		}

		public Builder setPositiveButton(int textId,
										 View.OnClickListener listener) {
			return setPositiveButton(mActivity.getString(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text,
										 View.OnClickListener listener) {
			mPositiveText = text;
			mPositiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId,
										 View.OnClickListener listener) {
			return setNegativeButton(mActivity.getString(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text,
										 View.OnClickListener listener) {
			mNegativeText = text;
			mNegativeListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId,
										View.OnClickListener listener) {
			return setNeutralButton(mActivity.getString(textId), listener);
		}

		public Builder setNeutralButton(CharSequence text,
										View.OnClickListener listener) {
			mNeutralText = text;
			mNeutralListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(
				DialogInterface.OnCancelListener onCancelListener) {
			mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public CartDialog create() {
			// Starts from the no-content constructor, so every setting is applied through the
			// setters below.
			final CartDialog dialog = new CartDialog(mActivity);
			if (mIconResId != 0) {
				dialog.setIcon(mIconResId);
			}
			dialog.setTitle(mTitle);
			dialog.setMessage(mMessage);
			// Non-empty text sets the label and attaches either the given listener or one that
			// only dismisses. Empty text with a listener shows the button with the layout's own
			// label. With neither, the button is left as inflated.
			if (mPositiveText != null && mPositiveText.length() != 0) {
				dialog.setPositiveButtonText(mPositiveText);
				if (mPositiveListener != null) {
					dialog.setPositiveButton(mPositiveListener);
				} else {
					// The positive wrapper dismisses before calling this. The second dismiss is a
					// no-op because isShowing is already false.
					dialog.setPositiveButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				if (mPositiveListener != null) {
					dialog.setPositiveButton(mPositiveListener);
				}
			}

			if (mNeutralText != null && mNeutralText.length() != 0) {
				dialog.setNeutralButtonText(mNeutralText);
				if (mNeutralListener != null) {
					dialog.setNeutralButton(mNeutralListener);
				} else {
					// The default listener is non-null, so a neutral click with no user listener
					// still dismisses.
					dialog.setNeutralButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				if (mNeutralListener != null) {
					dialog.setNeutralButton(mNeutralListener);
				}
			}
			if (mNegativeText != null && mNegativeText.length() != 0) {
				dialog.setNegativeButtonText(mNegativeText);
				if (mNegativeListener != null) {
					dialog.setNegativeButton(mNegativeListener);
				} else {
					// Gives the negative button a non-null listener, so a click dismisses even
					// when the caller supplied none.
					dialog.setNegativeButton(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			} else {
				if (mNegativeListener != null) {
					dialog.setNegativeButton(mNegativeListener);
				}
			}
			// Cancelable defaults to true.
			dialog.setCancelable(mCancelable);
			// A null listener here clears any cancel wrapper.
			dialog.setOnCancelListener(mOnCancelListener);
			dialog.setCustomView(mView);
			return dialog;
		}

		public CartDialog show() {
			final CartDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}



	// Height of the button bar: 44dp in pixels
	private int getButtonsHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads metrics from the dialog's window, so mDialog must exist. Every caller is a button
		// setter.
		mDialog.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		float screen_density = dm.density;
		// A non-positive density falls back to 1, giving 44 px.
		if (screen_density <= 0) {
			screen_density = 1;
		}
		// The cast truncates: a density of 1.5 gives 66 px, and a density of 3 gives 132 px.
		return (int) (44 * screen_density);
	}
}
