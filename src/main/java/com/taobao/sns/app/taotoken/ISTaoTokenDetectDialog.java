/*
 * Dialog that shows a resolved token's text and image and, for a positive auction id, its price
 * and rebate. In that case the constructor registers on EventCenter and asks
 * TaoTokenDetectDataModel for rebate info; the RebateAuctionInfoEvent it gets back fills the two
 * price labels, and dismiss unregisters. The confirm button routes to the result's url, and both
 * buttons log a track event and close the dialog.
 */
package com.taobao.sns.app.taotoken;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.dialog.ISDialog;
import com.taobao.taopassword.data.TPCommonResult;

public class ISTaoTokenDetectDialog extends ISDialog implements View.OnClickListener {
    EtaoDraweeView mIconView;
    TextView mContentView;
    TextView mPriceView;
    TextView mRebatePriceView;
    Button mGotoBtn;

    private Context mContext;
    private TPCommonResult mResult;
    private long mAuctionId;

    public ISTaoTokenDetectDialog(Context context, TPCommonResult data, long auctionId) {
        super(context, R.style.ShareDialogStyle);

        mContext = context;
        mResult = data;
        mAuctionId = auctionId;
        // Must run before the branch below, which uses the views createView looks up.
        createView();
        if(auctionId > 0){
            mGotoBtn.setText(R.string.is_check_auction);
            mPriceView.setVisibility(View.VISIBLE);
            mRebatePriceView.setVisibility(View.VISIBLE);
            // Registering before the request is sent means a reply posted at any later point finds
            // this dialog listening.
            EventCenter.getInstance().register(this);
            TaoTokenDetectDataModel.getAuctionRebateInfo(auctionId);
        }else{
            mGotoBtn.setText(R.string.is_check);
            // INVISIBLE rather than GONE, so the labels still take their space in the layout.
            mPriceView.setVisibility(View.INVISIBLE);
            mRebatePriceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Mirrors the constructor: only a dialog with a positive auction id registered, so only it
        // unregisters.
        if(mAuctionId > 0) {
            EventCenter.getInstance().unregister(this);
        }
    }

    public void createView(){
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_taotoken_detect, null);
        mContentView = (TextView) contentView.findViewById(R.id.dialog_taotoken_text);
        mPriceView = (TextView) contentView.findViewById(R.id.dialog_taotoken_price);
        mRebatePriceView = (TextView) contentView.findViewById(R.id.dialog_taotoken_rebate_price);
        mIconView = (EtaoDraweeView) contentView.findViewById(R.id.dialog_taotoken_image);
        mGotoBtn = (Button) contentView.findViewById(R.id.dialog_taotoken_ok);
        mGotoBtn.setOnClickListener(this);
        contentView.findViewById(R.id.dialog_taotoken_cancel).setOnClickListener(this);
        setContentView(contentView);
        setCancelable(true);
        mContentView.setText(mResult.text);
        if (!TextUtils.isEmpty(mResult.picUrl)) {
            mIconView.setAnyImageURI(Uri.parse(mResult.picUrl));
        }else{
            // With no picture URL, the bundled ic_no_pic drawable is loaded through a res URI
            // instead.
            mIconView.setAnyImageURI(Uri.parse("res://com.taobao.prometheus/" + R.drawable.ic_no_pic));
        }
    }

    /**
     * Handles the event posted by getAuctionRebateInfo. A failed request yields an event with null
     * strings, which fail the empty checks and leave the labels unchanged.
     */
    public void onEventMainThread(RebateAuctionInfoEvent event){
        if(event != null){
            if(!TextUtils.isEmpty(event.getPrice())){
                mPriceView.setText("￥" + event.getPrice());
            }
            if(!TextUtils.isEmpty(event.getRebatePrice())){
                mRebatePriceView.setText(mContext.getString(R.string.is_rebate_for) + event.getRebatePrice());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm opens the result's url through PageRouter; both buttons record a track event
        // with that url before calling dismiss.
        if(v.getId() == R.id.dialog_taotoken_ok){
            PageRouter.getInstance().gotoPage(mResult.url);
            AutoUserTrack.PopupPage.triggerTaoKouLingOk(mResult.url);
            dismiss();
        }else if(v.getId() == R.id.dialog_taotoken_cancel){
            AutoUserTrack.PopupPage.triggerTaoKouLingCancel(mResult.url);
            dismiss();
        }
    }
}
