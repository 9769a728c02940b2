/*
 * A middle navigation entry parsed from JSON (url, name, enkey, need_login, image), with
 * NavItemView inflating and filling its layout. A click opens the url through PageRouter with the
 * need_login flag and logs the enkey, name and sign-in state. Unlike the bottom menu item, the
 * view holder is not kept after rendering.
 */
package com.taobao.sns.app.uc.data.items;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.views.EtaoDraweeView;

import in.srain.cube.request.JsonData;

public class UCMidNavItem implements UCBaseItem {

    public String mUrl;
    public String mName;
    public String mImage;
    public String mEnKey;
    boolean mNeedLogin;

    public UCMidNavItem(JsonData jsonData) {
        mUrl = jsonData.optString("url");
        mName = jsonData.optString("name");
        mEnKey = jsonData.optString("enkey");
        mNeedLogin = jsonData.optBoolean("need_login");
        mImage = jsonData.optString("image");
    }

    @Override
    public void onClick(View view) {
        PageRouter.getInstance().gotoPage(mUrl, mNeedLogin);
        AutoUserTrack.UserCenterPage.triggerMidNav(mEnKey,mName,
                UserDataModel.getInstance().hasSignedIn()?"1":"0");

    }

    /**
     * A fresh holder is used on each call and then dropped, so its update method cannot be reached
     * through this item.
     */
    public View renderItem(LayoutInflater inflater) {
        return new NavItemView().render(inflater, this);
    }

    public static class NavItemView{
        TextView mNameTextView;
        EtaoDraweeView mIconDraweeVie;
        public View render(LayoutInflater inflater, UCMidNavItem item) {
            View view = inflater.inflate(R.layout.is_views_uc_nav_item,null);
            mNameTextView = (TextView) view.findViewById(R.id.views_uc_nav_item_name);
            mIconDraweeVie = (EtaoDraweeView) view.findViewById(R.id.views_uc_nav_item_icon);
            mNameTextView.setText(item.mName);
            // An empty image leaves the icon view as inflated from the layout.
            if(!TextUtils.isEmpty(item.mImage)) {
                Uri uri = Uri.parse(item.mImage);
                mIconDraweeVie.setAnyImageURI(uri);
            }
            return view;
        }

        public void update(UCMidNavItem item){
            // Does nothing until render has set both views, or when item is null.
            if ((item != null) && (mNameTextView != null) && (mIconDraweeVie != null)) {
                mNameTextView.setText(item.mName);
                if(!TextUtils.isEmpty(item.mImage)) {
                    Uri uri = Uri.parse(item.mImage);
                    mIconDraweeVie.setAnyImageURI(uri);
                }
            }
        }
    }
}
