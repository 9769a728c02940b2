/*
 * Shows a one-time guide image on the "mine" page, gated by the "mine_guide" flag in the "guide"
 * preferences store. doCartGuide sets the flag before showing, so later calls do nothing. onCreate
 * places the image 200dp from the top and pushes it in from the right by a quarter of the screen
 * width less 43dp. Any touch that reaches the dialog's own touch handler dismisses it.
 */
package com.taobao.etao.app.home.guide;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.taobao.etao.app.R;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.dialog.ISDialog;

public class MineGuideDialog extends ISDialog {

    private EtaoDraweeView mCartGuideTop;

    /**
     * 第一次启动app会显示
     */
    public static void doCartGuide(Activity activity) {
        ISSharedPreferences pref = new ISSharedPreferences("guide");
        boolean isShow = pref.getBoolean("mine_guide", false);
        if (isShow) {
            return;
        }
        // Marked as shown before display, so a dismissed or interrupted dialog is still never
        // shown again.
        pref.edit().putBoolean("mine_guide", true).apply();
        MineGuideDialog dialog = new MineGuideDialog(activity);
        dialog.show();
    }

    public MineGuideDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    public MineGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_guide_view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mCartGuideTop = (EtaoDraweeView) findViewById(R.id.mine_guide_top);
        int top = LocalDisplay.dp2px(200);
        // On a 1080 px wide screen the right margin is 270 px minus 43dp in pixels; a narrow
        // screen can make it negative.
        int right = LocalDisplay.SCREEN_WIDTH_PIXELS/4 - LocalDisplay.dp2px(43);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCartGuideTop.getLayoutParams();
        params.setMargins(0, top, right, 0);
        mCartGuideTop.setLayoutParams(params);
        mCartGuideTop.setAnyImageURI(Uri.parse("res://com.taobao.prometheus/"+R.drawable.mine_guide_img));
        Window w = getWindow();
        w.setGravity(Gravity.TOP);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses on any touch the dialog receives, in addition to the cancel-on-outside-touch
        // setting above.
        dismiss();
        return super.onTouchEvent(event);
    }
}
