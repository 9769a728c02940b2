/*
 * Builds the dialog view once, in the constructor, and hands that same view to a new AlertDialog
 * when show is called. The setters return this so calls can be chained before show. A button stays
 * hidden until its setter runs, so with no button set the dialog shows only the message.
 */
package com.taobao.sns.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.base.R;

/**
 * A message dialog with up to two text buttons. Message and buttons may be set before or after
 * show: they go straight into the dialog's view. A button runs only its listener; the listener
 * dismisses the dialog when it should close.
 */
public class ISMaterialDialog {

    /**
     * Used both for the string resource lookup and as the AlertDialog's context.
     */
    private final Context mContext;
    private final View mView;
    private final TextView mMessageView;
    private final TextView mPositiveButton;
    private final TextView mNegativeButton;

    public ISMaterialDialog(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.is_views_material_dialog, null);
        mMessageView = (TextView) mView.findViewById(R.id.is_views_material_dialog_message);
        mPositiveButton = (TextView) mView.findViewById(R.id.is_views_material_dialog_positive);
        mNegativeButton = (TextView) mView.findViewById(R.id.is_views_material_dialog_negative);
        // Both buttons start hidden; setButton is the only place that makes one visible.
        mPositiveButton.setVisibility(View.GONE);
        mNegativeButton.setVisibility(View.GONE);
    }

    public ISMaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        return this;
    }

    public ISMaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        // Resolves the resource through mContext, then goes the same way as a text button.
        return setPositiveButton(mContext.getString(resId), listener);
    }

    public ISMaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(mPositiveButton, text, listener);
        return this;
    }

    public ISMaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(mNegativeButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public AlertDialog show() {
        // The dialog returned here is what a button listener needs in order to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setView(mView).create();
        dialog.show();
        return dialog;
    }
}
