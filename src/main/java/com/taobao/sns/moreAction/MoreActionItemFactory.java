/*
 * Holds an ordered list of menu items that MoreActionViewController shows; the add methods append
 * and return the factory for chaining. Subclasses override getList to build a fresh list from
 * their own state instead.
 */
package com.taobao.sns.moreAction;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.taobao.etao.base.R;
import com.taobao.sns.router.PageRouter;

import java.util.ArrayList;

public class MoreActionItemFactory {

    protected ArrayList<MoreActionItem> mMoreActionItems = new ArrayList<MoreActionItem>();

    /**
     * One item that opens the page routed as "ws-setting", titled with the setting string.
     */
    private static MoreActionItem createDefaultItem(Context context) {
        MoreActionItem moreActionItem = MoreActionItem.createDropDown(R.drawable.icon_more_action_share,
                context.getResources().getString(R.string.is_more_action_setting), new MoreActionClickListener() {
                    @Override
                    public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
                        PageRouter.getInstance().gotoPage("ws-setting");
                    }
                });
        return moreActionItem;
    }

    public static MoreActionItemFactory getDefault(FragmentActivity activity) {
        // The default factory holds only that settings item.
        return new MoreActionItemFactory().add(createDefaultItem(activity));
    }

    public MoreActionItemFactory add(int icon, final String title, final MoreActionClickListener onClickListener) {
        mMoreActionItems.add(MoreActionItem.createDropDown(icon, title, onClickListener));
        return this;
    }

    public MoreActionItemFactory add(MoreActionItem item) {
        mMoreActionItems.add(item);
        return this;
    }

    public ArrayList<MoreActionItem> getList() {
        // Returns the field itself, not a copy, so changes made by a caller persist.
        return mMoreActionItems;
    }
}
