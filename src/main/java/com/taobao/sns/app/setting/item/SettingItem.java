/*
 * Base for setting rows, plus the code that lays rows out in a vertical LinearLayout. Each row
 * builds its own view through renderItem. renderList clears the layout and appends the static
 * groups, then the dynamic groups, leaving out rows that need login while no user is signed in.
 * One shared click listener finds the row from the view tag and calls its onClick, which forwards
 * to the optional ClickHandler. createDynamically refills a caller-owned list from the settings
 * config and posts SettingConfigEvent so the page can render again.
 */
package com.taobao.sns.app.setting.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.etao.app.base.R;
import com.taobao.sns.Constants;
import com.taobao.sns.app.setting.event.SettingConfigEvent;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.configCenter.ConfigEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.lifecycle.IComponentContainer;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.util.UiUtils;

import in.srain.cube.Cube;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingItem {
    protected String mTitle;
    /**
     * Defaults to true, so a row is hidden from signed-out users unless a constructor passes
     * false.
     */
    public boolean mNeedLogin = true;
    protected ClickHandler mClickHandler;

    public SettingItem(int titleId, ClickHandler clickHandler) {
        // The string resource is resolved through the app context when the item is built, not when
        // it is rendered.
        mTitle = Cube.getInstance().getContext().getString(titleId);
        mClickHandler = clickHandler;
    }

    public SettingItem(int titleId, ClickHandler clickHandler, boolean needLogin) {
        mTitle = Cube.getInstance().getContext().getString(titleId);
        mClickHandler = clickHandler;
        mNeedLogin = needLogin;
    }

    public SettingItem(String title, ClickHandler clickHandler) {
        mTitle = title;
        mClickHandler = clickHandler;
    }

    public SettingItem(String title, ClickHandler clickHandler, boolean needLogin) {
        mTitle = title;
        mClickHandler = clickHandler;
        mNeedLogin = needLogin;
    }

    public abstract View renderItem(LayoutInflater layoutInflater);

    public static void renderList(Context context,
                                  LinearLayout linearLayout,
                                  List<SettingItem[]> mMenuList,
                                  List<SettingItem[]> dlynamicMenuList) {
        // Clearing first lets this be called repeatedly without duplicating rows.
        linearLayout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        renderListViews(context, linearLayout, mMenuList, layoutInflater);
        renderListViews(context, linearLayout, dlynamicMenuList, layoutInflater);
    }

    private static void renderListViews(
            Context context, LinearLayout linearLayout, List<SettingItem[]> menuList, LayoutInflater layoutInflater) {
        if (menuList == null || menuList.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Divider that is 2 pixels high, placed between rows of the same group.
        LinearLayout.LayoutParams spLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);

        for (int i = 0; i < menuList.size(); i++) {
            SettingItem[] list = menuList.get(i);
            for (int j = 0; j < list.length; j++) {
                SettingItem item = list[j];
                // A row that needs login is skipped entirely while signed out, with no view and no
                // divider.
                if (!item.mNeedLogin || UserDataModel.getInstance().hasSignedIn()) {
                    View itemView = item.renderItem(layoutInflater);
                    // The tag links the view back to its item for the shared click listener.
                    itemView.setTag(item);
                    itemView.setOnClickListener(sOnClickListener);
                    itemView.setLayoutParams(lyp);
                    linearLayout.addView(itemView);
                    // The divider check goes by array index. A group of 3 shown rows gets 2
                    // dividers, but if the last row is skipped for login, the row before it still
                    // gets a trailing divider.
                    if (j != list.length - 1) {
                        View sp = new View(context);
                        sp.setBackgroundResource(R.color.is_bg_grey);
                        sp.setLayoutParams(spLP);
                        linearLayout.addView(sp);
                    }
                }
            }

            // A taller gap segment closes every group, even a group whose rows were all skipped.
            View seg = new View(context);
            seg.setBackgroundResource(R.color.is_bg_grey);
            seg.setLayoutParams(Constants.SIZE_SP_LP_10);
            linearLayout.addView(seg);
        }
    }

    public static void createDynamically(IComponentContainer component, final ArrayList<SettingItem[]> menuList) {
        SimpleEventHandler eventHandler = new SimpleEventHandler() {
            public void onEvent(ConfigEvent event) {
                // The list is cleared on every config event before parsing, so a missing or empty
                // config leaves it empty and posts no SettingConfigEvent.
                menuList.clear();
                String jsonString = event.configResult.get(ConfigCenter.CONFIG_SETTING_KEY);
                if (!TextUtils.isEmpty(jsonString)) {
                    JsonData settingJson = JsonData.create(jsonString);
                    if (settingJson != null) {
                        // The config is a JSON array of groups, and each group is an array of
                        // entries. For example, [[a,b],[c]] yields two SettingItem arrays of sizes
                        // 2 and 1, each entry becoming a ConfigurableItem.
                        int groupLen = settingJson.length();
                        for (int i = 0; i < groupLen; i++) {
                            JsonData items = settingJson.optJson(i);
                            int len = items.length();
                            SettingItem[] blocks = new SettingItem[len];
                            for (int j = 0; j < len; j++) {
                                JsonData item = items.optJson(j);
                                blocks[j] = new ConfigurableItem(item);
                            }
                            menuList.add(blocks);
                        }
                        SettingConfigEvent configEvent = new SettingConfigEvent();
                        configEvent.isSuccess = true;
                        EventCenter.getInstance().post(configEvent);
                    }
                }
            }
        };
        // The handler is registered before the request, so a result posted in reply to that
        // request reaches it.
        EventCenter.bindContainerAndHandler(component, eventHandler).tryToRegisterIfNot();
        ConfigCenter.getInstance().getConfigResult(ConfigCenter.CONFIG_SETTING_KEY);
    }


    public interface ClickHandler {
        void onClick(SettingItem item);
    }

    protected void onClick(View view) {
        if (mClickHandler != null) {
            mClickHandler.onClick(this);
        }
    }

    /**
     * Shared by every rendered row; views without a SettingItem tag are ignored.
     */
    private static View.OnClickListener sOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SettingItem item = UiUtils.getTag(view, SettingItem.class);
            if (item != null) {
                item.onClick(view);
            }
        }
    };
}
