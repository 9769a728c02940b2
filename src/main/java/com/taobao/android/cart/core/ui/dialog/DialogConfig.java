/*
 * Immutable options for one dialog request, assembled through the nested Builder and read by a
 * DialogManager. Most texts come in two forms, a literal string and a string resource id;
 * CartDialogManagerImpl uses the id only when the string is empty and the id is positive. The
 * DialogHandle returned on show records its DialogType ordinal, which hideDialog matches to pick
 * the dialog to dismiss.
 */
package com.taobao.android.cart.core.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

public class DialogConfig {
    /**
     * Returned by DialogManager.showDialog and passed back to hideDialog; dialogHandle holds a
     * DialogType ordinal, and CartDialogManagerImpl sets dialogView to the quantity EditText for
     * GOODS_EDIT.
     */
    public static class DialogHandle {
        public int dialogHandle;
        public Object dialogObject;
        public View dialogView;
    }

    /**
     * Declaration order fixes the ordinals stored in handles; CartDialogManagerImpl shows ALERT,
     * PROGRESS, GOODS_EDIT, LIMIT and CUSTOM and returns a null handle for the other three.
     */
    public enum DialogType{
        ALERT,
        LIST,
        SINGLE_CHOICE,
        MULTI_CHOICE,
        PROGRESS,
        GOODS_EDIT,
        LIMIT,
        CUSTOM;
    }

    /**
     * Every field except the sub-type is final and assigned once in the constructor, so a built
     * config does not change.
     */
    private final DialogType mDialogType;
    private final String mTitle;
    private final int mTitleResId;
    private final String mMessage;
    private final int mMessageResId;
    private final String mPositiveText;
    private final int mPositiveResId;
    private final String mNegativeText;
    private final int mNegativeResId;
    private final String mNeutralText;
    private final int mNeutralResId;
    private final View mLayout;
    private final int mLayoutId;
    private final View.OnClickListener mOnPositiveListener;
    private final View.OnClickListener mOnNegativeListener;
    private final View.OnClickListener mOnNeutralListener;
    private final Object mObject;
    private final CartDialogInterface.OnOperateListener mOnOperateListener;
    /**
     * Tells alerts of the same type apart; CartDialogManagerImpl discards its cached alert when
     * two successive ALERT configs differ here. Defaults to 0.
     */
    private int mDialogSubType = 0;

    private final DialogInterface.OnCancelListener mOnCancelListener;
    /**
     * With isShowNow false, CartDialogManagerImpl delays the progress dialog by 1000 ms;
     * cancelAble is applied when that dialog is first created.
     */
    private final boolean mIsShowNow;
    private final boolean mCancelAble;

    public DialogType getDialogType() {
        return mDialogType;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public boolean isShowNow(){return mIsShowNow;}
    public boolean cancelAble(){return mCancelAble;}

    public String getMessage() {
        return mMessage;
    }

    public int getMessageResId() {
        return mMessageResId;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public int getPositiveResId() {
        return mPositiveResId;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public int getNegativeResId() {
        return mNegativeResId;
    }

    public String getNeutralText() {
        return mNeutralText;
    }

    public int getNeutralResId() {
        return mNeutralResId;
    }

    public View getLayout() {
        return mLayout;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public int getDialogSubType() {
        return mDialogSubType;
    }

    public View.OnClickListener getOnPositiveListener() {
        return mOnPositiveListener;
    }

    public View.OnClickListener getOnNegativeListener() {
        return mOnNegativeListener;
    }

    public View.OnClickListener getOnNeutralListener() {
        return mOnNeutralListener;
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return mOnCancelListener;
    }

    public Object getObject() {
        return mObject;
    }

    public CartDialogInterface.OnOperateListener getOnOperateListener() {
        return mOnOperateListener;
    }

	/**
	 * Copies every Builder value, so later Builder calls do not change a config already built;
	 * listeners, views and the object are shared references, not copies.
	 */
	private DialogConfig(Builder builder) {
	    mDialogType = builder.dialogType;
        mDialogSubType = builder.dialogSubType;
		mTitle = builder.title;
        mTitleResId = builder.titleResId;
		mMessage = builder.message;
        mMessageResId = builder.messageResId;
		mPositiveText = builder.positiveText;
        mPositiveResId = builder.positiveResId;
		mNegativeText = builder.negativeText;
        mNegativeResId = builder.negativeResId;
		mNeutralText = builder.neutralText;
        mNeutralResId = builder.neutralResId;
		mLayout = builder.layout;
		mLayoutId = builder.layoutId;
		mOnPositiveListener = builder.positiveListener;
		mOnNegativeListener = builder.negativeListener;
		mOnNeutralListener = builder.neutralListener;
        mObject = builder.object;
        mOnOperateListener = builder.onOperateListener;
        mOnCancelListener = builder.onCancelListener;
        mIsShowNow = builder.isShowNow;
        mCancelAble = builder.cancelAble;
	}

	/**
	 * Each setter stores one value and returns this for chaining. Unset values keep Java defaults:
	 * resource ids are 0, read as no resource; booleans are false; objects are null.
	 */
	public static class Builder {
		private DialogType dialogType;
        private int dialogSubType;
		private String title;
        private int titleResId;
		private String message;
        private int messageResId;
		private String positiveText;
        private int positiveResId;
		private String negativeText;
        private int negativeResId;
		private String neutralText;
        private int neutralResId;
		private View layout;
		private int layoutId;
        private Object object;
		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
		private View.OnClickListener neutralListener;
        private CartDialogInterface.OnOperateListener onOperateListener;
		private DialogInterface.OnCancelListener onCancelListener;
        private boolean isShowNow;
        private boolean cancelAble;

		/**
		 * Can be called repeatedly; each call makes a separate config from the current values.
		 */
		public DialogConfig build(){
			return new DialogConfig(this);
		}

		/**
		 * Selects the branch that CartDialogManagerImpl.showDialog takes.
		 */
		public Builder dialogType(DialogType dialogType){
			this.dialogType = dialogType;
			return this;
		}

        public Builder dialogSubType(int dialogSubType){
            this.dialogSubType = dialogSubType;
            return this;
        }

        /**
         * Example: isShowNow(true) posts the progress message with delay 0 instead of 1000 ms.
         */
        public Builder isShowNow(boolean isShowNow){
            this.isShowNow = isShowNow;
            return this;
        }

        public Builder cancelAble(boolean cancelAble){
            this.cancelAble = cancelAble;
            return this;
        }

		public Builder title(String title){
			this.title = title;
			return this;
		}

        public Builder titleResId(int titleResId){
            this.titleResId = titleResId;
            return this;
        }

		public Builder message(String message){
			this.message = message;
			return this;
		}

        public Builder messageResId(int messageResId){
            this.messageResId = messageResId;
            return this;
        }

		public Builder positiveText(String positiveText){
			this.positiveText = positiveText;
			return this;
		}

        /**
         * Read only when positiveText is null or empty and this id is positive.
         */
        public Builder positiveTextResId(int positiveResId){
            this.positiveResId = positiveResId;
            return this;
        }

		public Builder negativeText(String negativeText){
			this.negativeText = negativeText;
			return this;
		}

        public Builder negativeTextResId(int negativeResId){
            this.negativeResId = negativeResId;
            return this;
        }

		public Builder neutralText(String neutralText){
			this.neutralText = neutralText;
			return this;
		}

		public Builder neutralTextResId(int neutralResId){
			this.neutralResId = neutralResId;
			return this;
		}

		/**
		 * CartDialogManagerImpl also attaches this listener to every button of the goods-edit and
		 * custom dialogs, not only to an alert's positive button.
		 */
		public Builder positiveListener(View.OnClickListener positiveListener){
			this.positiveListener = positiveListener;
			return this;
		}

		public Builder negativeListener(View.OnClickListener negativeListener){
			this.negativeListener = negativeListener;
			return this;
		}

		public Builder neutralListener(View.OnClickListener neutralListener){
			this.neutralListener = neutralListener;
			return this;
		}

		public Builder onCancelListener(DialogInterface.OnCancelListener onCancelListener){
			this.onCancelListener = onCancelListener;
			return this;
		}

		public Builder layout(View view){
			this.layout = view;
			return this;
		}

		public Builder layoutId(int layoutId){
			this.layoutId = layoutId;
			return this;
		}

        /**
         * For GOODS_EDIT, an ItemComponent here supplies the quantity shown in the edit field;
         * other objects are ignored.
         */
        public Builder object(Object object){
            this.object = object;
            return this;
        }

        public Builder onOperateListener(CartDialogInterface.OnOperateListener onOperateListener){
            this.onOperateListener = onOperateListener;
            return this;
        }
	}

}
