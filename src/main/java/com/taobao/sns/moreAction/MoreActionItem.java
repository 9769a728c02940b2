/*
 * A menu entry carries an icon, a title and an optional click listener; the two factory methods
 * fill these, while subclasses override getTitle and onClick instead.
 */
package com.taobao.sns.moreAction;

public class MoreActionItem {
    private MoreActionClickListener onClickListener;

    private int mIcon;
    private String mTitle;

    public static MoreActionItem createDropDown(int icon, String title, MoreActionClickListener onClickListener) {
        MoreActionItem item = new MoreActionItem();
        item.mIcon = icon;
        item.mTitle = title;
        item.onClickListener = onClickListener;
        return item;
    }

    public static MoreActionItem createListMenu(String title, MoreActionClickListener onClickListener) {
        MoreActionItem item = new MoreActionItem();
        // No icon is set, so getIcon returns 0.
        item.mTitle = title;
        item.onClickListener = onClickListener;
        return item;
    }

    public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {
        // Without a listener a click does nothing.
        if (onClickListener != null) {
            onClickListener.onClick(controller, view, item);
        }
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }
}
