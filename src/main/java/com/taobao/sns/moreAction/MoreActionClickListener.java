package com.taobao.sns.moreAction;

/**
 * Runs when a more-action entry is picked; view is null when the entries are shown as a dialog.
 */
public interface MoreActionClickListener {
    void onClick(MoreActionViewController controller, MoreActionItemView view, MoreActionItem item);
}
