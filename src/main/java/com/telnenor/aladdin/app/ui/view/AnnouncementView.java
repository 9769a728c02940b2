/*
 * Shows a one-line announcement bar built from the remote config item for the online app key, and
 * records what it shows in the local announcement config. init inflates the layout once, from
 * either constructor. setAnnouncement then fills the text, wires the close and link clicks, and
 * picks show or hide. isAnnouncementChange compares the remote item with what setAnnouncement last
 * stored. Hiding sets GONE and also pulls the view up by a negative top padding of annoHeight, so
 * setAnnoHeight must be called first for that offset to be non-zero.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.localconfig.AnnouncementConfig;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.app.model.TmsConfigItem;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class AnnouncementView extends RelativeLayout {
    private RelativeLayout mRootLayout;
    private View mContentView;
    private int annoHeight;

    private TextView announcementText;

    /**
     * True only after setAnnouncement found non-empty content; the close button hides the view but
     * leaves this flag as it is.
     */
    public boolean showAnno = false;

    private Context context;

    public AnnouncementView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        // 将main布局装入RelativeLayout
        mRootLayout = this;
        // 映射布局文件
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root attributes give way to the params passed
        // to addView below.
        mContentView = inflater.inflate(R.layout.announcement_view, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, param);

        announcementText = (TextView)mContentView.findViewById(R.id.announcement_text);

    }

    /**
     * Returns false only when the stored content and url are both non-null and either match the
     * remote item exactly, or there is no remote item and both stored values are empty strings.
     * For example, stored "" and "" with no remote item gives false, while a null stored content
     * always gives true.
     */
    public boolean isAnnouncementChange() {
        boolean change = true;
        TmsConfigItem announcement = TmsConfigManager.getAnnouncementTmsConfigData(Const.getOnlineAppKey());

        AnnouncementConfig announcementConfig = SettingsManager.getAnnouncementConfig();

        if (announcementConfig.getContent() != null && announcementConfig.getUrl() != null) {
            if(announcement !=null){
                if (announcementConfig.getContent().equals(announcement.content)
                        && announcementConfig.getUrl().equals(announcement.url)) {
                    change = false;
                }
            } else {
                change = !announcementConfig.getContent().equals("") || !announcementConfig.getUrl().equals("");
            }
        }

        return change;
    }

    public void setAnnouncement() {

        boolean haveContent = false;

        TmsConfigItem announcement = TmsConfigManager.getAnnouncementTmsConfigData(Const.getOnlineAppKey());
        // isEmpty also covers null; an item that has a url but empty content still counts as no
        // announcement.
        if (announcement != null && announcement.content != null && !(TextUtils.isEmpty(announcement.content))) {
            haveContent = true;
        }


        AnnouncementConfig announcementConfig = SettingsManager.getAnnouncementConfig();

        if (haveContent) {
            showAnno = true;
            ImageView closeImg = (ImageView) mContentView.findViewById(R.id.close);
            View announcementTextLayout = mContentView.findViewById(R.id.announcement_text_layout);
            announcementText.setText("[公告]" + announcement.content);

            // Stores the shown values so a later isAnnouncementChange call sees them as unchanged.
            announcementConfig.setContent(announcement.content);
            announcementConfig.setUrl(announcement.url);

            // Closing clears both the static flag and the stored show setting, besides hiding the
            // view.
            closeImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideAnnoView();
                    AnnouncementConfig.showAnnouncement = false;
                    announcementConfig.setShowAnnouncement(false);

                    TBS.Adv.ctrlClicked(CT.Button, "Announcement-关闭");
                }
            });

            // Without a url the text stays unclickable.
            if(!TextUtils.isEmpty(announcement.url)){
                announcementTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Controller.toCommonWebPageIfNeedToNext(context, announcement.title, MBGenieApi.getRefactorUrl(announcement.url));
                        TBS.Adv.ctrlClicked(CT.Button, "Announcement-" + announcement.title, "url:" + announcement.url);
                    }
                });
            }
        } else {
            showAnno = false;
            // Empty strings rather than null, so isAnnouncementChange with no remote item reports
            // no change.
            announcementConfig.setContent("");
            announcementConfig.setUrl("");

        }

        if (showAnno) {
            showAnnoView();
        } else {
            hideAnnoView();
        }
    }

    public void setAnnoHeight(int annoHeight) {
        this.annoHeight = annoHeight;
    }

    public int getAnnoHeight() {
        return annoHeight;
    }

    public void showAnnoView() {
        this.setVisibility(VISIBLE);
        this.setPadding(0, 0, 0, 0);
    }

    public void hideAnnoView() {
        this.setVisibility(GONE);
        // Negative top padding equal to annoHeight pulls the contents up; for example 40 gives
        // -40. At the default 0 it has no effect.
        this.setPadding(0, -annoHeight, 0, 0);
    }
}
