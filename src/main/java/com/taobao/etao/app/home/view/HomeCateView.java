/*
 * One tappable category cell for the dialog grid: notifyData binds an image URI and a name, and a
 * click logs the name, routes to the item's url and closes the owning dialog.
 */
package com.taobao.etao.app.home.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.dao.HomeCateInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;

public class HomeCateView extends RelativeLayout implements View.OnClickListener {

    private EtaoDraweeView mImg;
    private TextView       mName;
    private View           mTopView;
    private HomeCateInfo mCateInfo;
    private Dialog         mDialog;

    /**
     * The dialog is kept so a click can dismiss it; a null dialog skips only the dismiss.
     */
    public HomeCateView(Context context, Dialog dialog) {
        super(context, null);
        mDialog = dialog;
        initView();
    }

    private void initView() {
        // Inflates the cell layout into this view itself, so the returned view is this cell.
        mTopView = inflate(getContext(), R.layout.home_cate_view_layout, this);
        mImg = (EtaoDraweeView) mTopView.findViewById(R.id.home_cate_img);
        mName = (TextView) mTopView.findViewById(R.id.home_cate_name);
        setOnClickListener(this);
    }

    public void notifyData(HomeCateInfo info) {
        this.mCateInfo = info;
        mImg.setAnyImageURI(Uri.parse(info.img));
        mName.setText(info.name);
    }

    @Override
    public void onClick(View v) {
        // A cell clicked before notifyData has no data and does nothing.
        if (mCateInfo != null) {
            AutoUserTrack.HomePage.triggerCategory(mCateInfo.name);
            PageRouter.getInstance().gotoPage(mCateInfo.url);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
