/*
 * Shows a tip dialog with an image, HTML content and cancel/ok buttons, created on the router's
 * current activity. show(result) displays the dialog only for a successful result whose nid
 * differs from the nid last stored under the "fav_tip" preferences, and it records the new nid
 * first. Both buttons dismiss the dialog and log a tracking event. OK then routes to the result's
 * jumpTo, which renderView stored as the button's tag.
 */
package com.taobao.sns.app.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.FavTipDataModel;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.dialog.ISDialog;

public class FavTipDialog extends ISDialog implements View.OnClickListener{

    private TextView mFavTipTitle;
    private EtaoDraweeView mEtaoDraweeView;
    private TextView mContent;
    private TextView mCancel;
    private TextView mOk;

    private FavTipDataModel.FavTipResult mTipResult;

    public FavTipDialog(Context context) {
        this(context,R.style.trace_dialog_style);
    }

    public FavTipDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * If the router has no current activity, no dialog is created.
     */
    public static void doShow(FavTipDataModel.FavTipResult result){
        Activity currentActivity = PageRouter.getInstance().getCurrentActivity();
        if(currentActivity != null){
            FavTipDialog dialog = new FavTipDialog(currentActivity);
            dialog.show(result);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_tip_dialog);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.fav_tip_top_layout);
        // The top layout takes the screen width minus 30dp. For example, a 1080px-wide screen at
        // density 3 gives 1080-90 = 990px.
        linearLayout.getLayoutParams().width = LocalDisplay.SCREEN_WIDTH_PIXELS -  LocalDisplay.dp2px(30);
        mFavTipTitle = (TextView)findViewById(R.id.fav_tip_title);
        mEtaoDraweeView = (EtaoDraweeView)findViewById(R.id.fav_tip_img);
        mContent = (TextView)findViewById(R.id.fav_tip_content);
        mCancel = (TextView)findViewById(R.id.fav_tip_cancel);
        mOk = (TextView)findViewById(R.id.fav_tip_ok);

        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(getContext().getResources());
        GenericDraweeHierarchy hierarchy = builder
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .build();
        mEtaoDraweeView.setHierarchy(hierarchy);

        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        // Android calls onCreate on the first super.show(). Because of that, the first show()
        // finds mEtaoDraweeView null and skips rendering, and this call fills in the views from
        // mTipResult instead.
        renderView();
    }

    public void show(FavTipDataModel.FavTipResult result){

        if(result.isSuccess){
            mTipResult = result;
            ISSharedPreferences preferences = new ISSharedPreferences("fav_tip");
            String nid = preferences.getString("nid","");
            // This check stops the same tip from being shown twice. With "A" stored, a result with
            // nid "A" is ignored, while nid "B" stores "B" and shows the dialog.
            if(TextUtils.isEmpty(nid) || !nid.equals(mTipResult.nid)){

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("nid", mTipResult.nid);
                editor.apply();
                if(mEtaoDraweeView != null){
                    renderView();
                }
                // The isShowing guard stops a dialog that is already visible from being shown
                // again; it only re-renders.
                if(!isShowing()) super.show();
            }
        }
    }

    private void renderView(){
        if(mTipResult != null){
            mEtaoDraweeView.setAnyImageURI(Uri.parse(mTipResult.pic));
            mContent.setText(Html.fromHtml(mTipResult.content));
            // The jump target rides on the OK button's tag and is read back in onClick.
            mOk.setTag(mTipResult.jumpTo);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == mCancel){
            AutoUserTrack.PopupPage.triggerCollectCalcel();
            dismiss();
        }else if(v == mOk){
            AutoUserTrack.PopupPage.triggerCollect();
            dismiss();
            String jump = (String)v.getTag();
            PageRouter.getInstance().gotoPage(jump);
        }

    }

}
