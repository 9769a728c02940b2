/*
 * Builds OK-only and confirm/cancel dialogs on ISMaterialDialog and runs the given Runnable when a
 * button is clicked. Its overloads fill in message text from resources and default button labels.
 * Most overloads return null for a null activity instead of showing anything.
 */
package com.taobao.sns.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.sns.views.dialog.ISMaterialDialog;

public class ISDialogUtils {

    public static Dialog showOKMessage(final FragmentActivity context, int id,
                                       final Runnable callback) {

        // Guards before getString, so a null activity yields null rather than a
        // NullPointerException.
        return context == null ? null : showOKMessage(context, context.getString(id), callback);
    }

    public static Dialog showOKMessage(final FragmentActivity context,
                                       String message, final Runnable callback) {
        if (context == null) {
            return null;
        }
        ISMaterialDialog dialog = new ISMaterialDialog(context);
        dialog.setMessage(message);
        // The listener only runs the callback and does not dismiss the dialog itself.
        dialog.setPositiveButton(R.string.is_confirm, new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if (null != callback) {
                            callback.run();
                        }
                    }
                });
        return dialog.show();
    }

    /**
     * The activity must be non-null here, because getString runs before the delegated null check.
     */
    public static Dialog showConfirmMessage(FragmentActivity activity, int id,
                                            Runnable r) {
        return showConfirmMessage(activity, activity.getString(id), r, null);
    }

    public static Dialog showConfirmMessage(FragmentActivity context,
                                            String message, final Runnable r) {
        return showConfirmMessage(context, message, r, null);
    }

    public static Dialog showConfirmMessage(FragmentActivity context,
                                            String message, final Runnable r, final Runnable cancel) {
        return showConfirmMessage(context, message, null, null, r, cancel);
    }

    public static Dialog showConfirmMessage(final FragmentActivity context,
                                            String message, String title, String cancelTitle,
                                            final Runnable r, final Runnable cancel) {

        if (context == null) {
            return null;
        }
        String tiltleM = title;
        String cancelM = cancelTitle;
        // Null or empty labels fall back to the is_confirm and is_cancel strings.
        if (TextUtils.isEmpty(tiltleM)) {
            tiltleM = context.getString(R.string.is_confirm);
        }
        if (TextUtils.isEmpty(cancelM)) {
            cancelM = context.getString(R.string.is_cancel);
        }
        ISMaterialDialog builder = new ISMaterialDialog(context);
        // show runs before the message and buttons are set because both listeners capture the
        // returned AlertDialog in order to dismiss it.
        final AlertDialog dialog = builder.show();
        // Each button dismisses first, then runs its Runnable if one was given, so a null Runnable
        // simply closes the dialog.
        builder.setMessage(message).setPositiveButton(tiltleM, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != r) {
                    r.run();
                }
            }
        }).setNegativeButton(cancelM, new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (null != cancel) {
                    cancel.run();
                }
            }
        });

        return dialog;
    }

}
