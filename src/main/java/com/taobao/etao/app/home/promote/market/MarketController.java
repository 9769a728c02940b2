/*
 * Shows a marketing dialog at most once per config id. marketing parses the config JSON and skips
 * when there is no image or the id matches the one last shown. Otherwise it records the id and
 * shows an image dialog; a tap closes the dialog and opens the url. getInstance hands out one
 * lazily made shared instance.
 */
package com.taobao.etao.app.home.promote.market;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.etao.app.R;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.sp.SPConfig;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.dialog.ISDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's marketing pop-up, from the config etao_home_marketing: a JSON object
 * {"id", "img", "url"}. Each id is shown once (prefs "home", key home_market_dialog) as a dialog
 * with the image; a tap on the image opens url through the router.
 */
public class MarketController {

    private static MarketController sInstance;

    /**
     * Synchronized so that two threads calling at once still get a single instance.
     */
    public static synchronized MarketController getInstance() {
        if (sInstance == null) {
            sInstance = new MarketController();
        }
        return sInstance;
    }

    public void marketing(String config, Activity activity) {
        JSONObject json;
        try {
            json = new JSONObject(config);
        } catch (JSONException e) {
            // Config that is not valid JSON is ignored and no dialog shows.
            return;
        }
        String id = json.optString("id");
        String img = json.optString("img");
        final String url = json.optString("url");
        ISSharedPreferences sp = new ISSharedPreferences(SPConfig.Home.CONF_HOME);
        // Only one id is stored, so a config whose id differs from the last shown one appears
        // again even if it was shown before that.
        if (TextUtils.isEmpty(img) || id.equals(sp.getString(SPConfig.Home.HOME_MARKET_DIALOG, null))) {
            return;
        }
        // The id is saved before the dialog shows, so it counts as shown even if the image is
        // never tapped.
        sp.edit().putString(SPConfig.Home.HOME_MARKET_DIALOG, id).apply();

        final ISDialog dialog = new ISDialog(activity, R.style.ShareDialogStyle);
        EtaoDraweeView imageView = new EtaoDraweeView(activity);
        imageView.setAnyImageURI(Uri.parse(img));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(url)) {
                    PageRouter.getInstance().gotoPage(url);
                }
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(LocalDisplay.dp2px(280), LocalDisplay.dp2px(360)));
        dialog.show();
    }
}
