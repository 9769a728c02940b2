/*
 * Shows a popup grid of share targets for one ShareRequest and asks TaoPasswordGenerate for a
 * password key, whose listener turns it into shareable text in mTaoPassword. Picking a grid item
 * closes the popup and routes by platform. QQ and WeChat get a confirm dialog whose OK button
 * hands the text to TPShareHandler. Weibo posts through the social SDK controller. Copy puts the
 * text on the clipboard. The dialog buttons, Weibo and copy are reported through
 * ShareProxyImpl.tokenAction. dismiss tears down both popup and dialog and drops the activity.
 */
package com.taobao.sns.share.taotoken.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.sns.share.ISShareController;
import com.taobao.sns.share.R;
import com.taobao.sns.share.ShareCallbackListener;
import com.taobao.sns.share.ShareProxyImpl;
import com.taobao.sns.share.ShareRequest;
import com.taobao.sns.share.taotoken.ToastUtil;
import com.taobao.sns.share.taotoken.adapter.ShareGridAdapter;
import com.taobao.sns.share.taotoken.dao.ShareGridItem;
import com.taobao.sns.share.taotoken.dao.SharePlatform;
import com.taobao.sns.share.taotoken.dao.TaoTokenAction;
import com.taobao.taopassword.data.TPOutputData;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.taopassword.generate.TaoPasswordGenerate;
import com.taobao.taopassword.listener.TPShareActionListener;
import com.taobao.taopassword.listener.TPShareHandler;
import com.taobao.taopassword.listener.TPShareListener;
import com.taobao.taopassword.type.TPAction;
import com.taobao.taopassword.type.TPTargetType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;

import java.util.ArrayList;
import java.util.List;

public class TaoTokenShareView implements View.OnClickListener,
		PopupWindow.OnDismissListener, View.OnKeyListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {

	private PopupWindow mPopupWindow;
	private Activity mActivity;
	private ShareGridAdapter mGridAdapter;

	private Dialog mDialog;
	private ShareRequest mShareRequest;

	/**
	 * Stays null until the generation listener receives a non-empty key. Until then,
	 * getShareContent falls back to the request's own content.
	 */
	private String mTaoPassword;
	/**
	 * Set on every grid pick. The dialog buttons read it later to choose the target app and the
	 * reported platform name.
	 */
	private SharePlatform mSharePlatform;

	/**
	 * Does nothing unless the activity is not finishing and the request has a non-empty title and
	 * URL. The popup is shown before generation is started, so a pick made while mTaoPassword is
	 * still unset uses the fallback content.
	 */
	public void show(Activity activity, ShareRequest shareRequest) {
		if (shareRequest != null
				&& activity != null
				&& !activity.isFinishing()
				&& !TextUtils.isEmpty(shareRequest.getTitle())
				&& !TextUtils.isEmpty(shareRequest.getUrl())) {
			mShareRequest = shareRequest;
			mActivity = activity;
			initPopWindow();
			initToken();
		}
	}

	private void initPopWindow() {
		List<ShareGridItem> list = new ArrayList<ShareGridItem>();
		list.add(new ShareGridItem(mActivity.getString(R.string.is_lib_wechat), R.drawable.is_lib_social_icon_weixin,  SharePlatform.WECHAT));
		list.add(new ShareGridItem(mActivity.getString(R.string.is_lib_qq), R.drawable.is_lib_social_icon_qzone, SharePlatform.QQ));
		list.add(new ShareGridItem(mActivity.getString(R.string.is_lib_sina_weibo), R.drawable.is_lib_social_icon_weibo,  SharePlatform.WEIBO));
		list.add(new ShareGridItem(mActivity.getString(R.string.is_lib_taotoken), R.drawable.is_lib_social_icon_taopassword, SharePlatform.COPY));
		LinearLayout view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.is_lib_view_taotoken_share, null);
		GridView shareGridView = (GridView) view.findViewById(R.id.share_gridview);
		mGridAdapter = new ShareGridAdapter(mActivity, list);
		shareGridView.setAdapter(mGridAdapter);
		shareGridView.setOnItemClickListener(this);

		Button cancelBtn = (Button) view.findViewById(R.id.view_taotoken_share_cancel);
		cancelBtn.setOnClickListener(this);

		view.setOnKeyListener(this);
		view.setOnTouchListener(this);
		PopupWindow popWindowView = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popWindowView.setAnimationStyle(R.style.ISharePopWindowAnimStyle);
		popWindowView.setFocusable(true);
		popWindowView.setTouchable(true);
		popWindowView.setOutsideTouchable(true);
		// Anchors on the first child of the content frame, so the activity must already have set
		// its content view.
		ViewGroup decorView = (ViewGroup) ((ViewGroup) mActivity
				.findViewById(android.R.id.content)).getChildAt(0);
		popWindowView.showAtLocation(decorView, 80, 0, 0);

		// Dims the whole activity window while the popup is up. The dismiss listener set below
		// puts alpha back to 1.
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = 0.7f;
		mActivity.getWindow().setAttributes(params);
		popWindowView.setOnDismissListener(this);
		this.mPopupWindow = popWindowView;
	}

	/**
	 * Closes the popup only if it is showing, so repeated calls skip that part. Every call still
	 * invokes cancel on the generator.
	 */
	public void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		TaoPasswordGenerate.instance().cancel();
	}

	/**
	 * Full teardown, which TaoTokenSharePanel calls before a new view replaces this one. Clearing
	 * mActivity drops this view's hold on the activity.
	 */
	public void dismiss() {
		dismissPopupWindow();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		mActivity = null;
	}

	@Override
	public void onClick(View v) {
		// One listener serves the popup's cancel button and both dialog buttons, and tells them
		// apart by view id.
		int id = v.getId();
		if (id == R.id.view_taotoken_share_cancel) {
			dismissPopupWindow();
		} else if (id == R.id.dialog_taotoken_cancel) {
			// Reports the cancel with the request URL and the platform picked before the dialog
			// opened.
			ShareProxyImpl.getInstance().tokenAction(TaoTokenAction.CANCEL, mShareRequest.getUrl(), mSharePlatform.toString());
			mDialog.dismiss();
			mDialog = null;
		} else if (id == R.id.dialog_taotoken_ok) {
			// Only the QQ and WeChat branches open this dialog. The text is read again here rather
			// than reused from the dialog, so a key that has arrived since then is used.
			TPShareHandler shareHandler = new TPShareHandler();
			String content = getShareContent();
			if (mSharePlatform == SharePlatform.QQ) {
				shareHandler.doShare(v.getContext(), TPTargetType.QQFRIEND, content, tpShareActionListener);
			} else if (mSharePlatform == SharePlatform.WECHAT) {
				shareHandler.doShare(v.getContext(), TPTargetType.WEIXIN, content, tpShareActionListener);
			}
			// PASTE is reported right after the share call, since the action listener does nothing
			// with any of its callbacks.
			ShareProxyImpl.getInstance().tokenAction(TaoTokenAction.PASTE, mShareRequest.getUrl(), mSharePlatform.toString());
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onDismiss() {
		// 恢复窗口透明度
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = 1f;
		mActivity.getWindow().setAttributes(params);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// A back-key press while the popup has focus closes it and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dismissPopupWindow();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch-down that reaches the content view closes the popup. Returning false leaves the
		// event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dismissPopupWindow();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Closes the popup first, then maps the grid position to its item through the adapter
		// built in initPopWindow.
		dismissPopupWindow();
		ShareGridItem item = mGridAdapter.getItem(position);
		share(view.getContext(), item.getSharePlatform());
	}

	private void initToken() {
		// Builds the generation input from the request, using the title as both title and text.
		// Any exception from the generate call is only printed, which leaves mTaoPassword unset so
		// shares use the request content.
		TPShareContent contentBean = new TPShareContent();
		contentBean.setBizId("yitao");
		contentBean.setTitle(mShareRequest.getTitle());
		contentBean.setText(mShareRequest.getTitle());
		contentBean.setUrl(mShareRequest.getUrl());
		contentBean.setPicUrl(mShareRequest.getPicUrl());
		try {
			TaoPasswordGenerate.instance().generateTaoPassword(mActivity, contentBean, TPAction.OTHER, tpShareListener, mShareRequest.getTtid());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A null result or an empty key leaves mTaoPassword unchanged.
	 */
	private TPShareListener tpShareListener = new TPShareListener() {

		@Override
		public void didPasswordRequestFinished(TPShareHandler handler,
				TPOutputData resultContent) {
			if (resultContent != null
					&& !TextUtils.isEmpty(resultContent.passwordKey)) {
				try {
					// Message layout is a fixed prefix, the request title in brackets, the key,
					// then a fixed suffix.
					mTaoPassword = "复制这条信息，打开\uD83D\uDC49一淘App\uD83D\uDC48即可看到【 " + mShareRequest.getTitle() + "】" + resultContent.passwordKey  + " \uD83D\uDD11淘口令\uD83D\uDD11";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * All three callbacks are empty, so the outcome of a TPShareHandler share is not acted on
	 * here.
	 */
	private TPShareActionListener tpShareActionListener = new TPShareActionListener() {
		@Override
		public void onDidCopyed(String content) {
		}

		@Override
		public void onShareFinish(boolean success) {
		}

		@Override
		public void onFailed(String errMsg) {

		}

	};

	/**
	 * Prefers the generated message. If it is null or empty, returns the request's content
	 * instead.
	 */
	private String getShareContent() {
		String content = mTaoPassword;
		if (TextUtils.isEmpty(content)) {
			content = mShareRequest.getContent();
		}
		return content;
	}

	/**
	 * Stores the platform before branching so the dialog buttons and reporting see it. QQ and
	 * WeChat show a toast and stop when their app is not installed. Other platforms not handled
	 * below, such as QZONE, do nothing.
	 */
	private void share(final Context context, SharePlatform sharePlatform) {
		mSharePlatform = sharePlatform;
		if (sharePlatform == SharePlatform.WECHAT){
			if (!TaoPasswordGenerate.instance().isInstallApp(context, TPTargetType.WEIXIN)) {
				ToastUtil.toast(context, R.string.is_lib_no_app_installed);
				return;
			}
			showPasteDialog(context);

		} else if (sharePlatform == SharePlatform.QQ){
			if (!TaoPasswordGenerate.instance().isInstallApp(context, TPTargetType.QQFRIEND)) {
				ToastUtil.toast(context, R.string.is_lib_no_app_installed);
				return;
			}
			showPasteDialog(context);
		} else if (sharePlatform == SharePlatform.WEIBO) {
			shareToSina(context);
			// Reported whatever the outcome of the post.
			ShareProxyImpl.getInstance().tokenAction(TaoTokenAction.SINA_ACTION, mShareRequest.getUrl(), mSharePlatform.toString());
		} else if (sharePlatform == SharePlatform.COPY) {
			// Reported before the key check, so a copy that fails for lack of a key is still
			// recorded.
			ShareProxyImpl.getInstance().tokenAction(TaoTokenAction.COPY_TAO_TAOKEN, mShareRequest.getUrl(), mSharePlatform.toString());
			if (!TextUtils.isEmpty(mTaoPassword)) {
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboard != null) {
					StringBuilder builder = new StringBuilder();
					// Clipboard text is the generated message, one space, then the request URL.
					builder.append(mTaoPassword).append(" ").append(mShareRequest.getUrl());
					clipboard.setText(builder.toString());
					ToastUtil.toast(context, R.string.is_lib_copy_success);
				}
			} else {
				ToastUtil.toast(context, R.string.is_lib_taotoken_failed);
			}
		}
	}

	/**
	 * Builds a non-cancelable dialog showing the current share text, so only its two buttons close
	 * it. Both are routed to onClick, which dismisses the dialog and clears mDialog.
	 */
	private void showPasteDialog(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.is_lib_dialog_taotoken_detail, null);
		TextView tokenText = (TextView) contentView.findViewById(R.id.ishare_dialog_taotoken_text);
		Button cancelButton = (Button) contentView.findViewById(R.id.dialog_taotoken_cancel);
		Button okButton = (Button) contentView.findViewById(R.id.dialog_taotoken_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		String text = getShareContent();
		tokenText.setText(text);
		Dialog dialog = new Dialog(context, R.style.IShareDialogStyle);
		dialog.setContentView(contentView);
		dialog.setCancelable(false);
		dialog.show();
		this.mDialog = dialog;
	}

	/**
	 * Posts to Weibo through the controller for this request. The shared ShareCallbackListener is
	 * given the request before rend fills the Sina content and the post starts.
	 */
	private void shareToSina(Context context) {
		UMSocialService ums = ISShareController.getController(context, mShareRequest);
		ShareCallbackListener.getInstance().setRequest(mShareRequest);
		SinaShareContent sinaContent = new SinaShareContent();
		mShareRequest.rend(context, sinaContent);
		ums.setShareMedia(sinaContent);
		ums.postShare(context, SHARE_MEDIA.SINA, ShareCallbackListener.getInstance());
	}
}
