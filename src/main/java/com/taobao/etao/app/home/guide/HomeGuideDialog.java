/*
 * Shows a full-screen guide image over the home page, at most once per install. doHomeGuide checks
 * and sets a flag in the "guide" preferences store, then builds and shows the dialog.
 * isHomeGuideShow reads the same flag. The dialog remembers a position passed by the caller.
 * Tapping the image posts that position in a HomeGuideClickEvent.
 */
package com.taobao.etao.app.home.guide;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.event.HomeGuideClickEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.dialog.ISDialog;

public class HomeGuideDialog extends ISDialog implements View.OnClickListener {

    private View mTopView;
    private EtaoDraweeView mImg;
    /**
     * Position supplied by doHomeGuide and copied into the posted click event; it stays 0 when the
     * dialog is built through a constructor directly.
     */
    private int mPos;

    /**
     * 第一次启动app会显示
     */
    public static void doHomeGuide(Activity activity,int pos) {
        ISSharedPreferences pref = new ISSharedPreferences("guide");
        boolean isShow = pref.getBoolean("home_guide-1", false);
        if (isShow) {
            return;
        }
        // The flag is written before the dialog is shown, so a later call returns early even if
        // this dialog is dismissed at once.
        pref.edit().putBoolean("home_guide-1", true).apply();
        HomeGuideDialog dialog = new HomeGuideDialog(activity);
        dialog.mPos=pos;
        dialog.show();
    }

    /**
     * 当前引导图是否已经显示过
     */
    public static boolean isHomeGuideShow() {
        ISSharedPreferences pref = new ISSharedPreferences("guide");
        boolean isShow = pref.getBoolean("home_guide-1", false);
        return isShow;
    }

    public HomeGuideDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    public HomeGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_guide_view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mTopView = findViewById(R.id.home_guide_top_view);
        mTopView.setOnClickListener(this);

        mImg = (EtaoDraweeView) findViewById(R.id.home_guide_img);

        // Keeps a 750:900 width-to-height ratio against the screen width, e.g. 1080 px wide gives
        // 1080*900/750 = 1296 px tall.
        int height = LocalDisplay.SCREEN_WIDTH_PIXELS * 900 / 750;
        mImg.getLayoutParams().height = height;
        mImg.setAnyImageURI(Uri.parse("res://com.taobao.prometheus/"+R.drawable.home_guide_img));

        mImg.setOnClickListener(this);

        Window w = getWindow();
        w.setGravity(Gravity.TOP);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Both the top area and the image dismiss the dialog, but only a tap on the image posts
        // the event.
        dismiss();
        if (v==mImg) {
            HomeGuideClickEvent event=new HomeGuideClickEvent();
            event.pos=mPos;
            EventCenter.getInstance().post(event);
        }
    }
}
