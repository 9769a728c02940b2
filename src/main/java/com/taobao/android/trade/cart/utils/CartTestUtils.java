/*
 * Developer helpers for the cart. One helper tells whether the installed package is signed with
 * the standard Android debug certificate. The other shows a dialog for editing, at run time, the
 * cart's API names and versions for query, update, add and add-favor calls, plus the merge-combo
 * value. The dialog writes straight into static fields of McartConstants, so later reads of those
 * fields in the process see the new values.
 */
package com.taobao.android.trade.cart.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.wireless.trade.mcart.sdk.utils.McartConstants;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class CartTestUtils {

    public static boolean isDebuggable(Context context) {

        boolean debuggable = false;

        try {
            final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature signatures[] = packageInfo.signatures;
            for (Signature signature : signatures) {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The raw signature bytes are parsed as an X.509 certificate, using a new factory
                // for each signature.
                ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable)
                    break;
            }

        } catch (/*avoid CertificateException*/Throwable e) {
            // debuggable already false at this point
        }

        return debuggable;
    }

    public static void setCartApi(final Activity activity){
       AlertDialog.Builder debugDialog = new AlertDialog.Builder(activity);
       View viewDialog = LayoutInflater.from(activity).inflate(R.layout.cart_api_setting_board,null);
        final EditText etQuerybagApiName = (EditText) viewDialog.findViewById(R.id.et_querybag_api_name);
        final EditText etQuerybagApiVersion = (EditText) viewDialog.findViewById(R.id.et_querybag_api_version);
        final EditText etUpdatebagApiName = (EditText) viewDialog.findViewById(R.id.et_updatebag_api_name);
        final EditText etUpdatebagApiVersion = (EditText) viewDialog.findViewById(R.id.et_updatebag_api_version);
        final EditText etAddbagApiName = (EditText) viewDialog.findViewById(R.id.et_addbag_api_name);
        final EditText etAddbagApiVersion = (EditText) viewDialog.findViewById(R.id.et_addbag_api_version);
        final EditText etAddfavorApiName = (EditText) viewDialog.findViewById(R.id.et_addfavor_api_name);
        final EditText etAddfavorApiVersion = (EditText) viewDialog.findViewById(R.id.et_addfavor_api_version);
        final EditText etMergeCombo = (EditText) viewDialog.findViewById(R.id.et_merge_combo);
        // The fields are prefilled with the current constant values, so pressing Yes without edits
        // writes the same values back.
        etQuerybagApiName.setText(McartConstants.QUERYBAG_API_NAME);
        etQuerybagApiVersion.setText(McartConstants.QUERYBAG_API_VERSION);
        etUpdatebagApiName.setText(McartConstants.UPDATEBAG_API_NAME);
        etUpdatebagApiVersion.setText(McartConstants.UPDATEBAG_API_VERSION);
        etAddbagApiName.setText(McartConstants.ADDBAG_API_NAME);
        etAddbagApiVersion.setText(McartConstants.ADDBAG_API_VERSION);
        etAddfavorApiName.setText(McartConstants.ADDFAVOR_API_NAME);
        etAddfavorApiVersion.setText(McartConstants.ADDFAVOR_API_VERSION);
        etMergeCombo.setText(McartConstants.MERGE_COMBO);
        debugDialog.setTitle("changeapi");
        debugDialog.setView(viewDialog);
        // Only the Yes button writes anything; dismissing the dialog any other way keeps the old
        // values.
        debugDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The toast shows before the assignments, and all nine values are copied exactly
                // as typed, including empty text, with no checks.
                Toast.makeText(activity, "api change success", Toast.LENGTH_SHORT).show();
                McartConstants.QUERYBAG_API_NAME =  etQuerybagApiName.getText().toString();
                McartConstants.QUERYBAG_API_VERSION = etQuerybagApiVersion.getText().toString();
                McartConstants.UPDATEBAG_API_NAME= etUpdatebagApiName.getText().toString();
                McartConstants.UPDATEBAG_API_VERSION = etUpdatebagApiVersion.getText().toString();
                McartConstants.ADDBAG_API_NAME= etAddbagApiName.getText().toString();
                McartConstants.ADDBAG_API_VERSION = etAddbagApiVersion.getText().toString();
                McartConstants.ADDFAVOR_API_NAME= etAddfavorApiName.getText().toString();
                McartConstants.ADDFAVOR_API_VERSION = etAddfavorApiVersion.getText().toString();
                McartConstants.MERGE_COMBO = etMergeCombo.getText().toString();
            }
        });
        debugDialog.create().show();
    }
}
