/*
 * Builds and drives the user-center tab screen. It inflates a layout and shows either a signed-in
 * header (avatar, nickname, level picture, rebate text) or a login prompt. It then fills three
 * containers from a UCConfigCenterModel: a bottom menu list, a horizontal mid navigation bar and a
 * rebate-orders bar. The model is created on the first onResume and asked to refresh on later
 * resumes, on pull-to-refresh and on a login-prompt tap; results arrive as events on the handler
 * bound in createTabContentView. A UCDataQueryFinishedEvent rebuilds the containers and registers
 * each item wrapper by entry key in mEnkeyView, and a UserCenterDataEvent then updates those
 * wrappers by key, being held back until the first rebuild has happened.
 */
package com.taobao.sns.app.uc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.guide.MineGuideDialog;
import com.taobao.login4android.Login;
import com.taobao.sns.Constants;
import com.taobao.sns.activity.ISTabBaseActivity;
import com.taobao.sns.app.message.dao.MessageDataModel;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.dao.UCConfigCenterModel;
import com.taobao.sns.app.uc.dao.UCRebateNavModel;
import com.taobao.sns.app.uc.data.UserInfo;
import com.taobao.sns.app.uc.data.items.UCBaseItem;
import com.taobao.sns.app.uc.data.items.UCBottomMenuItem;
import com.taobao.sns.app.uc.data.items.UCMidNavItem;
import com.taobao.sns.app.uc.data.items.UCRebateNavItem;
import com.taobao.sns.app.uc.data.items.UCRebateVavModelItem;
import com.taobao.sns.app.uc.event.UCDataQueryFinishedEvent;
import com.taobao.sns.app.uc.event.UserCenterDataEvent;
import com.taobao.sns.app.uc.views.NavItemView;
import com.taobao.sns.app.uc.views.UCItemView;
import com.taobao.sns.app.uc.views.UCRebateOrdersNavItemView;
import com.taobao.sns.event.ErrorMessageDataEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.init.LoginInitAction;
import com.taobao.sns.router.AppPageInfo;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;
import com.taobao.sns.util.UiUtils;
import com.taobao.sns.views.EtaoDraweeView;
import com.taobao.sns.views.base.ISPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DOC : 个人中心
 */
public class UserCenterActivity extends ISTabBaseActivity implements View.OnClickListener {

    /**
     * Header notification view, handed out by getHeaderNotifyView.
     */
    View mNotifyView;
    /**
     * mLoginView and mUnLoginView are both set in each branch of updateUserInfoUI, so one is
     * VISIBLE and the other GONE.
     */
    View mLoginView;
    View mUnLoginView;

    EtaoDraweeView mLogoImageView;
    TextView mUserNameTextView;
    TextView mUserDesTextView;
    EtaoDraweeView mLevelImage;

    /**
     * Vertical container for the grouped bottom menu rows built by renderMenuItemList.
     */
    LinearLayout mMenuListContainer;

    /**
     * Horizontal container for the mid navigation items built by renderNavItems.
     */
    LinearLayout mNavContainer;

    /**
     * Container for the rebate-order items; the title and count views below belong to the same
     * block, and the count view's tag carries a target URL.
     */
    LinearLayout mRebateOrdersNavContainer;
    TextView mRebateOrdersNavContainerTitle;
    TextView mRebateOrdersNavContainerCount;

    ScrollView mContainerScrollView;
    /** entry key-view */
    private HashMap<String, Object> mEnkeyView = new HashMap<>();

    /**
     * Created in the first onResume and reused on every later resume.
     */
    private UCConfigCenterModel mUCConfigCenterModel;
    ISPtrFrameLayout mPtrFrameLayout;
    /**
     * Latest successful UserCenterDataEvent received before the first config render; a newer one
     * overwrites it, and the UCDataQueryFinishedEvent handler replays and clears it.
     */
    private UserCenterDataEvent mUcCenterDataEvent;
    /**
     * Becomes true on the first UCDataQueryFinishedEvent and is never reset, so later data events
     * are applied at once.
     */
    private boolean isRenderView;

    /**
     * Inflates the tab content and wires the header views, pull-to-refresh and the event handler,
     * then shows the header from whatever user info MineDataModel already holds. The config-driven
     * containers stay empty until a UCDataQueryFinishedEvent arrives.
     */
    @Override
    public View createTabContentView(Bundle savedInstanceState) {

        View rootView = getLayoutInflater().inflate(R.layout.activity_user_center, null);
        /** init header module */
        {
            initHeaderView(rootView);
        }

        mContainerScrollView = (ScrollView) rootView.findViewById(R.id.user_center_scroll_view);
        mPtrFrameLayout = (ISPtrFrameLayout) rootView.findViewById(R.id.user_center_ptr_frame);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Asks the model to refresh all data and ends the pull animation straight away;
                // the finished-event handler also calls refreshComplete when results arrive.
                mUCConfigCenterModel.refreshAll(true);
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the scroll view instead of the given content, so the pull only starts
                // when the scroll view cannot scroll further up.
                return super.checkCanDoRefresh(frame, mContainerScrollView, header);
            }
        });

        // user center data
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler() {

            @Override
            public void onEvent(ErrorMessageDataEvent e) {
                // don't do anything.
            }

            // Order matters: the containers are rebuilt first, filling mEnkeyView, and only then
            // is a buffered data event applied, because data updates find their views by entry
            // key.
            public void onEvent(UCDataQueryFinishedEvent event) {
                isRenderView = true;
                mPtrFrameLayout.refreshComplete();
                updateUI(event);
                if (null != mUcCenterDataEvent) {
                    updateUserInfoUI(MineDataModel.getInstance().getUserInfo());
                    refreshDataValue(mUcCenterDataEvent);
                    updataRebateInfo(mUcCenterDataEvent);
                    mUcCenterDataEvent = null;
                }
            }

            public void onEvent(UserCenterDataEvent event) {
                // Failed requests are ignored. Before the first render there are no keyed views to
                // update, so if data arrives before config, the event waits in mUcCenterDataEvent.
                if (event.isRequestSuccess) {
                    if (isRenderView) {
                        updateUserInfoUI(MineDataModel.getInstance().getUserInfo());
                        refreshDataValue(event);
                        updataRebateInfo(event);
                    } else {
                        mUcCenterDataEvent = event;
                    }
                }
            }
        }).tryToRegisterIfNot();

        // Shows the login state at once from cached user info, before any query finishes.
        updateUserInfoUI(MineDataModel.getInstance().getUserInfo());

        // user track
        AutoUserTrack.UserCenterPage.createForActivity(UserCenterActivity.this);
        return rootView;
    }

    /**
     * Looks up the header and container views. The unlogin, message and setting views get this
     * activity as click listener and are told apart by id in onClick.
     */
    private void initHeaderView(final View rootView) {
        mNotifyView = rootView.findViewById(R.id.user_center_header_view_right_notify);
        mUserNameTextView = (TextView) rootView.findViewById(R.id.user_center_user_name);
        mUserDesTextView = (TextView) rootView.findViewById(R.id.user_center_user_name_des);
        mLogoImageView = (EtaoDraweeView) rootView.findViewById(R.id.user_center_user_logo);
        mLevelImage = (EtaoDraweeView) rootView.findViewById(R.id.user_center_user_level_pic);
        mUnLoginView = rootView.findViewById(R.id.user_center_view_un_login);
        mUnLoginView.setOnClickListener(this);
        View gotoMsg = rootView.findViewById(R.id.user_center_view_go_to_message);
        gotoMsg.setOnClickListener(this);
        View gotoSetting = rootView.findViewById(R.id.user_center_view_go_to_setting);
        gotoSetting.setOnClickListener(this);
        mLoginView = rootView.findViewById(R.id.user_center_view_login);

        mMenuListContainer = (LinearLayout) rootView.findViewById(R.id.user_center_view_list_container);
        mNavContainer = (LinearLayout) rootView.findViewById(R.id.user_center_view_nav_container);
        mRebateOrdersNavContainer = (LinearLayout) rootView.findViewById(R.id.user_center_view_rebate_order_container);
        mRebateOrdersNavContainerTitle = (TextView) rootView.findViewById(R.id.user_center_view_rebate_order_container_title);
        mRebateOrdersNavContainerCount = (TextView) rootView.findViewById(R.id.user_center_view_rebate_order_container_count);
    }

    private void updateUserInfoUI(UserInfo userInfo) {
        // Null user info is treated as signed out and shows only the login prompt.
        if (null == userInfo) {
            mLoginView.setVisibility(View.GONE);
            mUnLoginView.setVisibility(View.VISIBLE);
        } else {
            mUnLoginView.setVisibility(View.GONE);
            mLoginView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(userInfo.getAvatar());
            mLogoImageView.setAnyImageURI(uri);
            mUserNameTextView.setText(userInfo.getNickName());
            Uri uriLogo = Uri.parse(userInfo.getLevelPic());
            mLevelImage.setImageURI(uriLogo);

            // The description template, the "{{num}}" token and mRebateNum are handed to
            // UiUtils.getSpanStringForDigtalSubString, and the returned CharSequence is shown via
            // UiUtils.display.
            String rebateDes = userInfo.getRebateDes();
            @SuppressWarnings("UnnecessaryLocalVariable") final CharSequence rebdateDesSpan = UiUtils.getSpanStringForDigtalSubString(rebateDes, "{{num}}",
                    userInfo.mRebateNum);
            UiUtils.display(mUserDesTextView, rebdateDesSpan);
        }
    }

    /**
     * Sets the bar's count text from the model description, then looks up the registered view for
     * each key in the map. Only UCRebateOrdersNavItemView entries get the count, as a string (mNum
     * 5 becomes "5"). Keys with no rendered view or a view of another type are skipped, and a null
     * model changes nothing.
     */
    private void updataRebateInfo(UserCenterDataEvent event) {
        UCRebateNavModel navModel = event.mRebateNavModel;
        if (null != navModel) {
            mRebateOrdersNavContainerCount.setText(navModel.mDesc);
            for (Map.Entry<String, UCRebateVavModelItem> entry : navModel.mUCMidNavItemsMap.entrySet()) {
                String key = entry.getKey();
                Object object = mEnkeyView.get(key);
                if (object instanceof UCRebateOrdersNavItemView) {
                    if (entry.getValue() != null) {
                        UCRebateVavModelItem item = entry.getValue();
                        ((UCRebateOrdersNavItemView) object).setNewOrdersNofity(String.valueOf(item.mNum));
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // check the guide
        MineGuideDialog.doCartGuide(this);

        MessageDataModel.getInstance().setHeadViewNotify(getClass());
        // Checks for an existing model before creating one, so the first resume only constructs it
        // and later resumes call onActivityResume on it.
        if (null != mUCConfigCenterModel) {
            mUCConfigCenterModel.onActivityResume();
        }

        if (null == mUCConfigCenterModel) {
            mUCConfigCenterModel = new UCConfigCenterModel(this);
        }
    }

    /**
     * Builds rows group by group. For groups of sizes [2, 1] the container gets item, thin
     * divider, item, group separator, item, group separator, which is six children. A null list
     * returns before clearing, so the old rows stay.
     */
    private void renderMenuItemList(final Context context, final LinearLayout container, final List<List<UCBottomMenuItem>> mMenuList) {
        if (null == mMenuList) {
            return;
        }

        // Clears old rows so a repeated query does not duplicate them. mEnkeyView is not cleared;
        // its entries are replaced key by key.
        container.removeAllViews();
        final int itemHeight = LocalDisplay.dp2px(60);
        final LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        final LinearLayout.LayoutParams spLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        final LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < mMenuList.size(); i++) {
            List<UCBottomMenuItem> list = mMenuList.get(i);
            for (int j = 0; j < list.size(); j++) {
                UCBottomMenuItem item = list.get(j);
                UCItemView ucItemView = new UCItemView(inflater);
                ucItemView.render(item);
                View itemView = ucItemView.getView();
                // Registers the wrapper so refreshDataValue can re-render it by mEnKey; with
                // duplicate keys only the last wrapper is kept.
                mEnkeyView.put(item.mEnKey, ucItemView);
                // The tag holds the item, so onClick hands the click to the item's own onClick.
                itemView.setTag(item);
                itemView.setOnClickListener(this);
                itemView.setLayoutParams(lyp);
                container.addView(itemView);
                // A 2px divider goes only between items of the same group.
                if (j != list.size() - 1) {
                    View sp = new View(context);
                    sp.setBackgroundResource(R.color.is_bg_grey);
                    sp.setLayoutParams(spLP);
                    container.addView(sp);
                }
            }
            //add the new line
            View seg = new View(context);
            // A taller separator using Constants.SIZE_SP_LP_10 follows every group, including the
            // last and an empty one.
            seg.setBackgroundResource(R.color.is_bg_grey);
            seg.setLayoutParams(Constants.SIZE_SP_LP_10);
            container.addView(seg);
        }
    }

    /**
     * Lays out mid-nav items side by side with equal weight (width 0, weight 1) and 5dp side
     * margins, with thin vertical dividers between them. For example, 3 items give 5 children.
     * Null or empty input returns before clearing, so the previous items stay.
     */
    private void renderNavItems(final List<UCMidNavItem> list) {
        if ((null == list) || (0 == list.size())) {
            return;
        }
        final LinearLayout container = mNavContainer;
        container.removeAllViews();
        final int size = LocalDisplay.dp2px(5);
        final Resources res = getResources();
        final LinearLayout.LayoutParams spLP = new LinearLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.is_sp_width), LinearLayout.LayoutParams.MATCH_PARENT);
        final LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        itemLP.setMargins(size, 0, size, 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            UCMidNavItem item = list.get(i);
            NavItemView navItemView = new NavItemView(inflater);
            navItemView.render(item);
            View itemView = navItemView.getView();
            // Uses the same key map as the menu list, here holding NavItemView wrappers.
            mEnkeyView.put(item.mEnKey, navItemView);
            itemView.setTag(item);
            itemView.setOnClickListener(this);
            itemView.setLayoutParams(itemLP);
            container.addView(itemView);
            if (i != list.size() - 1) {
                View sp = new View(this);
                sp.setBackgroundResource(R.color.is_sp_list_item);
                sp.setLayoutParams(spLP);
                container.addView(sp);
            }
        }
    }

    private void updateRebateOrderNavUI(UCConfigCenterModel configCenterModel) {
        if (null == configCenterModel) {
            return;
        }
        // An empty title is made INVISIBLE rather than GONE so it keeps its space; the block
        // holding the title is made visible either way.
        if (!TextUtils.isEmpty(configCenterModel.mUCRebateNavTitle)) {
            mRebateOrdersNavContainerTitle.setVisibility(View.VISIBLE);
            mRebateOrdersNavContainerTitle.setText(configCenterModel.mUCRebateNavTitle);
        } else {
            mRebateOrdersNavContainerTitle.setVisibility(View.INVISIBLE);
        }
        ((View) mRebateOrdersNavContainerTitle.getParent()).setVisibility(View.VISIBLE);
        mRebateOrdersNavContainerCount.setOnClickListener(this);
        // The count view's tag is the target URL string, not a UCBaseItem, so onClick falls
        // through to the id branch to open it.
        mRebateOrdersNavContainerCount.setTag(configCenterModel.mUCRebateNavTitleURL);

        renderRebateOrderNavItems(configCenterModel);
    }

    /**
     * Rebate items share equal width with 5dp margins and no dividers. Each wrapper is keyed by
     * mEnkey so updataRebateInfo can set its order count later.
     */
    private void renderRebateOrderNavItems(UCConfigCenterModel configCenterModel) {
        if (null == configCenterModel) {
            return;
        }
        List<UCRebateNavItem> list = configCenterModel.mUCRebateNavItems;
        final LinearLayout container = mRebateOrdersNavContainer;
        container.removeAllViews();
        final int size = LocalDisplay.dp2px(5);
        final Resources res = getResources();
        final LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        itemLP.setMargins(size, 0, size, 0);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            UCRebateNavItem item = list.get(i);
            UCRebateOrdersNavItemView rebateNavItemView = new UCRebateOrdersNavItemView(inflater);
            rebateNavItemView.render(item);
            mEnkeyView.put(item.mEnkey, rebateNavItemView);
            View itemView = rebateNavItemView.getView();
            itemView.setTag(item);
            itemView.setOnClickListener(this);
            itemView.setLayoutParams(itemLP);
            container.addView(itemView);
        }
    }

    /**
     * Does nothing unless the event carries a config model. Otherwise it refreshes the header,
     * then rebuilds the menu list, the mid nav and the rebate bar in that order.
     */
    private void updateUI(UCDataQueryFinishedEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.uCConfigCenterModel) {
            return;
        }

        updateUserInfoUI(MineDataModel.getInstance().getUserInfo());
        // bottom menu
        renderMenuItemList(this, mMenuListContainer, event.uCConfigCenterModel.mUCBottomMenuItems);

        // mid nav
        renderNavItems(event.uCConfigCenterModel.mUCMidNavItems);

        // rebate nav
        updateRebateOrderNavUI(event.uCConfigCenterModel);
    }

    /**
     * Re-renders only menu wrappers already registered under the item's key. Unknown keys or
     * non-UCItemView entries are ignored, and a null or empty list does nothing.
     */
    private void refreshDataValue(UserCenterDataEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.items || 0 == event.items.size()) {
            return;
        }
        for (UCBottomMenuItem item : event.items) {
            if (mEnkeyView.containsKey(item.mEnKey)) {
                Object object = mEnkeyView.get(item.mEnKey);
                if (object instanceof UCItemView) {
                    ((UCItemView) object).render(item);
                }
            }
        }
    }

    /**
     * Returns the notify view found in initHeaderView; it is null until createTabContentView has
     * run.
     */
    @Override
    public View getHeaderNotifyView() {
        return mNotifyView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Items rendered from config carry a UCBaseItem tag and handle their own clicks; any other
     * view is matched by id.
     */
    @Override
    public void onClick(View v) {
        // handle by the item self

        final Object tag = v.getTag();
        if (null != tag && tag instanceof UCBaseItem) {
            UCBaseItem item = (UCBaseItem) tag;
            item.onClick(v);
            return;
        }

        // not handled by an item
        if (v.getId() == R.id.user_center_view_rebate_order_container_count) {
            // The tag was set by updateRebateOrderNavUI; an empty URL opens nothing and sends no
            // tracking.
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                PageRouter.getInstance().gotoPage(url, true);
                AutoUserTrack.UserCenterPage.triggerAllRebateButton();
            }
        } else if (v.getId() == R.id.user_center_view_un_login) {
            // If a valid session exists while the header shows signed out, a toast appears and the
            // model is asked to query again through onActivityResume; otherwise the login UI
            // opens.
            if (Login.checkSessionValid() && UserDataModel.getInstance().hasSignedIn()) {
                UiUtils.showToast(R.string.is_query_user_info);
                if (null != mUCConfigCenterModel) {
                    mUCConfigCenterModel.onActivityResume();
                }
            } else {
                LoginInitAction.loginWithUi();
            }
        } else if (v.getId() == R.id.user_center_view_go_to_message) {
            // The message and settings pages open through PageRouter; only the settings tap is
            // tracked.
            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_MSG);
        } else if (v.getId() == R.id.user_center_view_go_to_setting) {
            PageRouter.getInstance().gotoPage(AppPageInfo.PAGE_SETTING);
            AutoUserTrack.UserCenterPage.triggerSettingButton();
        }
    }
}
