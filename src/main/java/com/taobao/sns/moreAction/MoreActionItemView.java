/*
 * Builds one drop-down row from a MoreActionItem and keeps the item, so a click handler can read
 * it back through getMoreActionItem.
 */
package com.taobao.sns.moreAction;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.sns.util.LocalDisplay;

/**
 * One row of the more-action drop-down: the item's icon left of its title.
 */
public class MoreActionItemView extends TextView {

    private MoreActionItem mMoreActionItem;

    public MoreActionItemView(Context context, MoreActionItem item) {
        super(context);
        mMoreActionItem = item;
        setText(item.getTitle());
        setGravity(Gravity.CENTER_VERTICAL);
        setHeight(LocalDisplay.dp2px(30));
        setCompoundDrawablePadding(LocalDisplay.dp2px(8));
        // This int overload takes drawable resource ids, so 0 leaves the top, right and bottom
        // sides without a drawable.
        setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
    }

    public MoreActionItem getMoreActionItem() {
        return mMoreActionItem;
    }
}
