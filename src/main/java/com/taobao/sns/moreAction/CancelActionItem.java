/*
 * A menu item titled with the shared cancel string whose click does nothing, since both menu paths
 * dismiss before calling an item.
 */
package com.taobao.sns.moreAction;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;

public class CancelActionItem extends MoreActionItem {

    @Override
    public void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item) {

    }

    @Override
    public String getTitle() {
        return ISBaseApplication.context.getString(R.string.is_cancel);
    }
}
