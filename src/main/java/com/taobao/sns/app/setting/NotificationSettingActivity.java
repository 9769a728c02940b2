/*
 * Builds the notification settings page as groups of switch rows rendered into a LinearLayout,
 * each switch writing its new state straight into the shared SettingDataModel instance. The
 * resident-notification switch is added only when ResidentNotificationController reports it is
 * enabled, and it saves and applies its state at once by showing or cancelling the resident
 * notification. The other switches change only the in-memory flags; pressing back then calls
 * updateSetting, which posts the server-side flags and caches all of them. Every toggle also
 * reports an "open" or "close" event to user tracking.
 */
package com.taobao.sns.app.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.residentnotification.ResidentNotificationController;
import com.taobao.sns.app.setting.item.RightSwitchItem;
import com.taobao.sns.app.setting.item.SettingItem;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.usertrack.AutoUserTrack;

import java.util.ArrayList;

public class NotificationSettingActivity extends ISTitleBaseActivity {

    private LinearLayout mMenuListContainer;

    @Override
    public MoreActionItemFactory getMoreActionItemFactory() {
        return null;
    }

    /**
     * 点击back按钮的的动作
     */
    @Override
    protected boolean processBackPressed() {
        // Runs before the default back handling so coupon, system, vibrate and sound changes made
        // on this page are sent and cached; the switch handlers themselves never persist those
        // flags.
        SettingDataModel.getInstance().updateSetting();
        return super.processBackPressed();
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {

        setHeaderTitle(R.string.is_title_notification_setting);

        View rootView = getLayoutInflater().inflate(R.layout.activity_notifycation_setting, null);

        mMenuListContainer = (LinearLayout) rootView.findViewById(R.id.setting_notification_list);
        // Captured by the click handlers; every handler writes to this single shared instance,
        // whose fields later decide what updateSetting sends.
        final SettingDataModel dataModel = SettingDataModel.getInstance();

        ArrayList<SettingItem[]> settingItemsList = new ArrayList<SettingItem[]>();

        settingItemsList.clear();

        // When the controller is not enabled the resident group is left out, so the page shows two
        // groups instead of three.
        if (ResidentNotificationController.getInstance().isEnable()) {
            SettingItem[] item1 = {
                    RightSwitchItem.create(R.string.is_notification_resident,
                            new SettingItem.ClickHandler() {
                                @Override
                                public void onClick(SettingItem view) {
                                    if (view instanceof RightSwitchItem) {
                                        boolean isOn = ((RightSwitchItem) view).isChecked();
                                        dataModel.isNotifyResident = isOn;
                                        // Unlike the other switches, the resident choice is
                                        // written to preferences immediately, as "1" or "0",
                                        // instead of waiting for the back press.
                                        SettingDataModel.getInstance().saveResidentSetting();
                                        if (isOn) {
                                            ResidentNotificationController.getInstance().doShow();
                                        } else {
                                            // Turning the switch off cancels the posted
                                            // notification by its fixed id, so it disappears right
                                            // away.
                                            ResidentNotificationController.getInstance().mNotifyManager
                                                    .cancel(ResidentNotificationController.RESIDENT_NOTIFICATION_NUM);
                                        }
                                        AutoUserTrack.MyMsgSetPage.triggerResident(isOn ? "open" : "close");
                                    }
                                }
                            }, dataModel.isNotifyResident, false)
            };
            settingItemsList.add(item1);
        }

        SettingItem[] item2 = {
                RightSwitchItem.create(R.string.is_notification_rebate_msg, new SettingItem
                                .ClickHandler() {
                            @Override
                            public void onClick(SettingItem view) {
                                if (view instanceof RightSwitchItem) {
                                    boolean isOn = ((RightSwitchItem) view).isChecked();
                                    // Only the in-memory flag changes here; the server receives it
                                    // when updateSetting runs on back.
                                    dataModel.isNotifyCoupon = isOn;
                                    AutoUserTrack.MyMsgSetPage.triggerCoupon(isOn ? "open" : "close");
                                }
                            }
                        }
                        , dataModel.isNotifyCoupon),
                RightSwitchItem.create(R.string.is_notification_sys, new SettingItem.ClickHandler() {
                    @Override
                    public void onClick(SettingItem view) {
                        if (view instanceof RightSwitchItem) {
                            boolean isOn = ((RightSwitchItem) view).isChecked();
                            dataModel.isNotifySystem = isOn;
                            AutoUserTrack.MyMsgSetPage.triggerSystem(isOn ? "open" : "close");
                        }
                    }
                }, dataModel.isNotifySystem)
        };
        SettingItem[] item3 = {
                RightSwitchItem.create(R.string.is_notification_vibrate, new SettingItem
                                .ClickHandler() {
                            @Override
                            public void onClick(SettingItem view) {
                                if (view instanceof RightSwitchItem) {
                                    boolean isOn = ((RightSwitchItem) view).isChecked();
                                    // Vibrate and sound flags are written to the cache by
                                    // updateSetting but are not part of the server payload.
                                    dataModel.isNotifyWithVibrate = isOn;
                                    AutoUserTrack.MyMsgSetPage.triggerShake(isOn ? "open" : "close");
                                }
                            }
                        }
                        , dataModel.isNotifyWithVibrate),
                RightSwitchItem.create(R.string.is_notification_sound, new SettingItem.ClickHandler() {
                    @Override
                    public void onClick(SettingItem view) {
                        if (view instanceof RightSwitchItem) {
                            boolean isOn = ((RightSwitchItem) view).isChecked();
                            dataModel.isNotifyWithSound = isOn;
                            AutoUserTrack.MyMsgSetPage.triggerAlarm(isOn ? "open" : "close");
                        }
                    }
                }, dataModel.isNotifyWithSound)
        };


        settingItemsList.add(item2);
        settingItemsList.add(item3);

        // Groups render in list order: resident when present, then coupon and system, then vibrate
        // and sound; no dynamic list is passed.
        SettingItem.renderList(this, mMenuListContainer, settingItemsList, null);

        AutoUserTrack.MyMsgSetPage.createForActivity(this);

        return rootView;

    }
}
