/*
 * Update prompt dialog that shows a title built from the version, an extra text line and the
 * update notes, with a left button, an optional right button and cancel controls. The right
 * button, its spacer and the high-speed section appear only when isHighSpeed is true. Each click
 * dismisses first; only the left and right buttons forward to their listeners, while the cancel
 * button and cancel layout just close the dialog.
 */
package com.telnenor.aladdin.app.update.uicomponent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;

public class UpdateTipsDialog extends CommonBaseSafeDialog implements View.OnClickListener {

    private Activity activity;
    /**
     * The texts and listeners are stored for onCreate; listener serves the left button and
     * rightListener serves the right button.
     */
    public UpdateTipsDialog(Activity activity,String jfbNumStr,String version,String udpateContent,boolean isHighSpeed,View.OnClickListener listener,View.OnClickListener rightListener) {
        super(activity, R.style.JfbAlipayBinderDialog);
        this.activity = activity;
        this.jfbNumStr = jfbNumStr;
        this.version = version;
        this.udpateContent = udpateContent;
        this.isHighSpeed = isHighSpeed;
        this.listener = listener;
        this.rightListener = rightListener;
    }

    private TextView update_high_speed_content;
    private TextView update_content;
    private TextView update_title;
    private LinearLayout update_cancel_layout;
    private LinearLayout update_high_speed_layout;
    private TextView update_cancel_button;
    private TextView update_left_button;
    private TextView update_right_button;
    private String jfbNumStr;
    private String version;
    private String udpateContent;
    private boolean isHighSpeed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_download_dialog);
        update_cancel_button = (TextView) findViewById(R.id.update_cancel_button);
        update_left_button = (TextView) findViewById(R.id.update_left_button);
        update_right_button = (TextView) findViewById(R.id.update_right_button);
        update_title = (TextView) findViewById(R.id.update_title);
        update_high_speed_content = (TextView) findViewById(R.id.update_high_speed_content);
        update_content = (TextView) findViewById(R.id.update_content);
        update_cancel_layout = (LinearLayout) findViewById(R.id.update_cancel_layout);
        update_high_speed_layout = (LinearLayout) findViewById(R.id.update_high_speed_layout);

        // For version "2.1" the title is the fixed prefix followed by "2.1"; a null version shows
        // as "null".
        String updateTtitle = "发现麻吉宝新版 V"+version;
        update_title.setText(updateTtitle);
        update_high_speed_content.setText(jfbNumStr);
        update_content.setText(udpateContent);

        // GONE takes these views out of the layout, unlike INVISIBLE, which keeps their space.
        if (!isHighSpeed){
            update_right_button.setVisibility(View.GONE);
            findViewById(R.id.update_right_button_space).setVisibility(View.GONE);
            update_high_speed_layout.setVisibility(View.GONE);
        }

        update_cancel_button.setOnClickListener(this);
        update_left_button.setOnClickListener(this);
        update_right_button.setOnClickListener(this);
        update_cancel_layout.setOnClickListener(this);
    }

    private View.OnClickListener listener;
    private View.OnClickListener rightListener;

     @Override
    public void onClick(View view) {
        dismiss();
        // Views are compared by reference to the fields found in onCreate; clicks on the cancel
        // button and cancel layout match neither branch.
        if (view == update_left_button){
              listener.onClick(view);
         }
        if (view == update_right_button){
             rightListener.onClick(view);
        }
    }
}
