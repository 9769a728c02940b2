/*
 * One entry of a bottom menu group, parsed from a JSON object, plus a view holder that renders it.
 * For each field the constructor records whether the key was present (the mHas flags) separately
 * from the value read. renderItem creates a new UCItemView and keeps it in mView. onClick opens
 * mUrl through PageRouter, passing mNeedLogin, and logs the click with the current sign-in state.
 */
package com.taobao.sns.app.uc.data.items;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.uc.view.UcRightSignView;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;

import in.srain.cube.request.JsonData;

public class UCBottomMenuItem implements UCBaseItem {
    public String mEnKey;
    public boolean mHasName;
    public String mName;
    public boolean mHasUrl;
    public String mUrl;
    public boolean mHasLogo;
    public String mLogo;
    public boolean mHasDes;
    public String mDes;
    public boolean mNeedLogin;
    public boolean mHasIcons;
    public String[] mIcons;
    public boolean mHasRight;
    public String mRightIcon;
    public UCItemView mView;
    /**
     * Stored from the constructor argument; it is not read in this class.
     */
    public boolean isAsync;

    /**
     * 15dp converted to pixels once, when the class loads; used as the width and height of each
     * small icon.
     */
    private static final int SIZE = LocalDisplay.dp2px(15);

    public UCBottomMenuItem(JsonData jsonData,boolean async){
        mEnKey = jsonData.optString("enkey");
        isAsync = async;
        mHasName = jsonData.has("name");
        mName = jsonData.optString("name");

        mHasUrl = jsonData.has("url");
        mUrl = jsonData.optString("url");

        mHasLogo = jsonData.has("logo");
        mLogo = jsonData.optString("logo");

        mHasDes = jsonData.has("desc");
        mDes = jsonData.optString("desc");

        // Passed to PageRouter.gotoPage on click together with mUrl.
        mNeedLogin = jsonData.optBoolean("need_login");


        mHasIcons = jsonData.has("icon_arr");
        JsonData iconsRaw = jsonData.optJson("icon_arr");
        int len = iconsRaw.length();
        // mIcons has one slot per entry of icon_arr; three URLs give three icon views in update.
        mIcons = new String[len];
        for (int i = 0; i < len;i++){
            String icon = iconsRaw.optString(i);
            mIcons[i] = icon;
        }

        mHasRight = jsonData.has("right_icon");
        mRightIcon = jsonData.optString("right_icon");
    }


    /**
     * Renders the item passed in, which may differ from this; the holder is kept in mView so the
     * view can be updated later.
     */
    public View renderItem(LayoutInflater inflater, UCBottomMenuItem item) {
        mView = new UCItemView();
        return mView.createView(inflater, item);
    }

    @Override
    public void onClick(View view) {
        PageRouter.getInstance().gotoPage(mUrl, mNeedLogin);
        // The last argument is "1" if the user is signed in at click time, otherwise "0".
        AutoUserTrack.UserCenterPage.triggerBottomNav(mEnKey,mName,
                UserDataModel.getInstance().hasSignedIn()?"1":"0");
    }

    public static class UCItemView{
        TextView mNameTextView;
        TextView mDesTextView;
        UcRightSignView mSignView;
        EtaoDraweeView mLogoImageView;
        LinearLayout mIconContainer;

        public View createView(LayoutInflater inflater, UCBottomMenuItem item) {
            View view = inflater.inflate(R.layout.is_views_uc_menu_item,null);
            mNameTextView = (TextView) view.findViewById(R.id.views_uc_item_name);
            mSignView = (UcRightSignView) view.findViewById(R.id.views_uc_item_sign);
            mDesTextView = (TextView) view.findViewById(R.id.views_uc_item_des);
            mLogoImageView = (EtaoDraweeView) view.findViewById(R.id.views_uc_item_logo);
            mIconContainer = (LinearLayout) view.findViewById(R.id.views_uc_item_icons);
            update(inflater,item);
            return view;
        }

        /**
         * Can be called again to rebind the same views; a null item leaves them unchanged.
         */
        public void update(LayoutInflater inflater,UCBottomMenuItem item){
            if (item != null) {
                mNameTextView.setText(item.mName);
                Uri uri = Uri.parse(item.mLogo);
                mLogoImageView.setAnyImageURI(uri);
                final int marginRight = LocalDisplay.dp2px(4);
                // Old icons are removed first so repeated updates do not stack duplicate icons.
                if (mIconContainer != null && mIconContainer.getChildCount() > 0){
                    mIconContainer.removeAllViews();
                }

                for(int i = 0; i < item.mIcons.length;i++){
                    final String url = item.mIcons[i];
                    EtaoDraweeView imageView = new EtaoDraweeView(inflater.getContext());
                    // Each icon is SIZE by SIZE with a 4dp right margin, so three icons take about
                    // 3 * (15 + 4) = 57dp of width.
                    LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(SIZE,SIZE);
                    lyp.setMargins(0,0,marginRight,0);
                    imageView.setLayoutParams(lyp);
                    Uri iconUri = Uri.parse(url);
                    imageView.setAnyImageURI(iconUri);
                    mIconContainer.addView(imageView);
                }

                // With a right icon, the sign view shows the icon and the description, and the
                // plain description view is left untouched. Without one, the description goes to
                // the text view and the sign view is hidden.
                if (!TextUtils.isEmpty(item.mRightIcon)){
                    mSignView.setVisibility(View.VISIBLE);
                    mSignView.notifyData(item.mRightIcon,item.mDes);
                }else{
                    UiUtils.display(mDesTextView,item.mDes);
                    mSignView.setVisibility(View.GONE);
                }
            }
        }
    }
}
