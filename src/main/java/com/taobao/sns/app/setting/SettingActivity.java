/*
 * Shows the main settings page: a profile group (nickname, avatar, Taobao nickname), a group of
 * actions for notification settings, cache clearing and update checking, any dynamically supplied
 * items, and a logout button. createContentView builds the menu and then binds event handlers. The
 * cache-clear and update-check actions share the activity's loading lock and progress dialog,
 * which are released when the background task finishes or when an UpdateDataEvent arrives. A
 * SettingConfigEvent re-renders the existing lists, while clearing the cache rebuilds the whole
 * menu.
 */
package com.taobao.sns.app.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.sns.activity.ISTitleBaseActivity;
import com.taobao.sns.app.setting.event.SettingConfigEvent;
import com.taobao.sns.app.setting.event.UserInfoDataEvent;
import com.taobao.sns.app.setting.item.BasicItem;
import com.taobao.sns.app.setting.item.RightOnlyDisplayAvatarItem;
import com.taobao.sns.app.setting.item.RightOnlyDisplayItem;
import com.taobao.sns.app.setting.item.SettingItem;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.model.DocModel;
import com.taobao.sns.moreAction.MoreActionItemFactory;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.update.UpdateDataEvent;
import com.taobao.sns.update.UpdateDataModel;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.Env;
import com.taobao.sns.util.ISDialogUtils;
import com.taobao.sns.views.EtaoDraweeView;

import in.srain.cube.cache.CacheManagerFactory;
import in.srain.cube.concurrent.SimpleExecutor;
import in.srain.cube.concurrent.SimpleTask;
import in.srain.cube.request.RequestCacheManager;

import java.util.ArrayList;

public class SettingActivity extends ISTitleBaseActivity {

    private LinearLayout mMenuListContainer;
    /**
     * Static groups rebuilt on each updateMenu call; cleared first so repeated calls do not
     * duplicate groups.
     */
    ArrayList<SettingItem[]> mMenuList = new ArrayList<SettingItem[]>();
    /**
     * Filled by SettingItem.createDynamically and rendered after the static groups; kept as a
     * field so the SettingConfigEvent handler can re-render with it.
     */
    ArrayList<SettingItem[]> mDynamicMenuList = new ArrayList<SettingItem[]>();

    private View mLogoutButton;

    /**
     * Opens this page through the router rather than by building an intent here.
     */
    public static void start() {
        PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_SETTING);
    }

    @Override
    public MoreActionItemFactory getMoreActionItemFactory() {
        return null;
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {

        setHeaderTitle(R.string.is_title_setting);

        View rootView = getLayoutInflater().inflate(R.layout.activity_setting, null);

        mMenuListContainer = (LinearLayout) rootView.findViewById(R.id.setting_view_container);

        mLogoutButton = rootView.findViewById(R.id.setting_logout_button);
        mLogoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLogout();
            }
        });

        // The menu is built before events are bound, so a SettingConfigEvent handled later
        // re-renders lists that already hold items.
        updateMenu();
        bindingEvent();

        AutoUserTrack.SettingPage.createForActivity(this);

        return rootView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateUserInfo();
    }

    private void updateUserInfo() {
    }

    private void updateMenu() {

        String currentVersionDes = ConfigDataModel.getInstance().getPackageInfo().versionName;

        // Outside production the environment tag is appended after ", env:" to the version text
        // shown on the check-update row.
        if (!Env.isProd()) {
            currentVersionDes += ", env:" + Env.getEnvTag();
        }

        UserInfo userInfo = MineDataModel.getInstance().getUserInfo();

        // With no cached profile and no valid session there is no user to show, so the page
        // finishes without building a menu.
        if (userInfo == null && !Login.checkSessionValid()) {
            finish();
        } else {

            // A valid session without a cached profile: a temporary UserInfo is filled from Login,
            // using the login nick for both nickname rows.
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.mAvatar = Login.getHeadPicLink();
                userInfo.mNickName = Login.getNick();
                userInfo.mTaobaoUserNick = Login.getNick();
            }

            RightOnlyDisplayAvatarItem rightAvatarItem = RightOnlyDisplayAvatarItem.create
                    (R.string.is_setting_head_picture, userInfo.getAvatar());
            SettingItem[] item1 = {
                    RightOnlyDisplayItem.create(getString(R.string.is_setting_nick_name), userInfo.getNickName()),
                    rightAvatarItem,
                    RightOnlyDisplayItem.create(getString(R.string.is_setting_tao_nick_name), userInfo.getTaobaoUserNick())
            };

            SettingItem[] item2 = {
                    BasicItem.create(R.string.is_setting_message, new SettingItem.ClickHandler() {
                        @Override
                        public void onClick(SettingItem view) {
                            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_NOTIFICATION_SETTING);
                            AutoUserTrack.SettingPage.triggerPush();
                        }
                    }),
                    BasicItem.create(R.string.is_setting_clear_cache,new SettingItem.ClickHandler() {
                        @Override
                        public void onClick(SettingItem view) {
                            AutoUserTrack.SettingPage.triggerClearCache();
                            DocModel doc = DocModel.getInstance();
                            // The deletion runs only after the user confirms; no cancel action is
                            // given.
                            ISDialogUtils.showConfirmMessage(getISActivity(),
                                    "是否删除缓存?",
                                    doc.getString("clear_cache_confirm_yes"),
                                    doc.getString("clear_cache_confirm_no"), new Runnable() {
                                        @Override
                                        public void run() {
                                            clearCache();
                                        }
                                    }, null);
                        }
                    }).setHideRight(true),
                    BasicItem.create(R.string.is_setting_check_update, currentVersionDes,
                            new SettingItem.ClickHandler() {
                                @Override
                                public void onClick(SettingItem view) {
                                    AutoUserTrack.SettingPage.triggerUpdateVersion();
                                    checkUpdate();
                                }
                            }),
            };

            mMenuList.clear();
            mMenuList.add(item1);
            mMenuList.add(item2);

            // Dynamic items are produced into mDynamicMenuList and rendered below the static
            // groups by the next call.
            SettingItem.createDynamically(this, mDynamicMenuList);

            SettingItem.renderList(this, mMenuListContainer, mMenuList, mDynamicMenuList);

        }
    }

    private void bindingEvent() {
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {

            public void onEvent(UpdateDataEvent event) {
                // Releases the lock taken in checkUpdate and hides its dialog; a toast appears
                // only when the event reports no update.
                unlockLoadingLock();
                tryToHideProcessDialog();
                if (!event.hasUpdate) {
                    Toast.makeText(getISActivity(), R.string.is_update_already_latest, Toast
                            .LENGTH_SHORT).show();
                }
            }

            public void onEvent(UserInfoDataEvent event) {
                updateUserInfo();
            }

            public void onEvent(SettingConfigEvent event) {
                // Re-renders only on success, reusing the current lists rather than rebuilding
                // them through updateMenu.
                if (event.isSuccess) {
                    SettingItem.renderList(SettingActivity.this, mMenuListContainer, mMenuList,
                            mDynamicMenuList);
                }
            }
        });

    }

    private void checkUpdate() {
        tryToShowProcessDialog();
        // The check starts only when the loading lock is free, so repeated taps do not start
        // overlapping checks; the UpdateDataEvent handler releases the lock.
        if (tryEntryLoadingLock()) {
            UpdateDataModel.checkUpdate(this, true);
        }
    }

    private void clearCache() {
        tryToShowProcessDialog();

        // Same lock as checkUpdate, so a cache clear and an update check cannot run at the same
        // time.
        if (tryEntryLoadingLock()) {

            SimpleTask task = new SimpleTask() {
                @Override
                public void doInBackground() {
                    RequestCacheManager.getInstance().clearDiskCache();
                    CacheManagerFactory.getDefault().clearDiskCache();
                    EtaoDraweeView.clearCache();
                }

                @Override
                public void onFinish(boolean canceled) {
                    // The canceled flag is not checked, so the lock and dialog are released and
                    // the centered done message is shown in either case.
                    unlockLoadingLock();
                    tryToHideProcessDialog();
                    Toast toast = Toast.makeText(getISActivity(), DocModel.getInstance().getString
                            ("clear_cache_done"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Rebuilds the menu after clearing, re-reading profile data from
                    // MineDataModel.
                    updateMenu();
                }
            };
            SimpleExecutor.getInstance().execute(task);
        }
    }

    private void onClickLogout() {
        ISDialogUtils.showConfirmMessage(getISActivity(), R.string.is_setting_logout_confirm, new Runnable() {
            @Override
            public void run() {
                AutoUserTrack.SettingPage.triggerLogout();
                // Sign-out happens before the page finishes, after which the user center page is
                // opened.
                UserDataModel.getInstance().signOut();
                finish();
                PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_USER_CENTER);
            }
        });
    }

}
