/*
 * Shows a factory's items as a menu. render hides the action view when there is nothing to show;
 * otherwise it wires a click on the container that logs the tap and opens an AlertDialog list,
 * while renderDialog opens that list at once. Picking an entry dismisses the dialog and then runs
 * that item's onClick. A popup variant, built from MoreActionItemView rows with this class as
 * their click listener, closes itself before forwarding the click.
 */
package com.taobao.sns.moreAction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taobao.etao.base.R;
import com.taobao.sns.usertrack.AutoUserTrack;
import com.taobao.sns.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class MoreActionViewController implements View.OnClickListener {

    /**
     * Created by the private constructor and filled by show, one view per item.
     */
    private ArrayList<MoreActionItemView> mItemViews;
    private PopupWindow mMoreActionPopupWindow;
    private MoreActionItemFactory mFactory;
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * The controller stays reachable only through the click listener set on the container.
     */
    private MoreActionViewController(final View viewContainer, View actionView, MoreActionItemFactory factory) {
        mFactory = factory;
        mItemViews = new ArrayList<MoreActionItemView>();
        viewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoUserTrack.triggerMore();
                showAsDialog(viewContainer);
            }
        });
    }

    public MoreActionViewController(View viewContainer, MoreActionItemFactory factory) {
        mFactory = factory;
    }

    public static void render(View viewContainer, View actionView, MoreActionItemFactory factory) {
        // A null factory or an empty list hides actionView, so an empty menu never opens.
        if (factory == null || factory.getList().size() == 0) {
            actionView.setVisibility(View.GONE);
        } else {
            new MoreActionViewController(viewContainer, actionView, factory);
        }
    }

    public static void renderDialog(View topView, MoreActionItemFactory factory) {
        if (factory != null && factory.getList().size() != 0) {
            MoreActionViewController controller = new MoreActionViewController(topView, factory);
            controller.showAsDialog(topView);
        }
    }

    public void showAsDialog(View viewContainer) {
        // Fetched once per showing; subclass factories build a new list on each call, so the click
        // handler uses the same list the titles came from.
        final List<MoreActionItem> mMoreActionItems = mFactory.getList();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dialog callbacks can carry values that are not item indexes, such as the
                // negative button constants, which this range check ignores.
                if (which < 0 || which >= mMoreActionItems.size()) return;
                MoreActionItem item = mMoreActionItems.get(which);
                // The item is passed as both receiver and argument, with a null view because
                // dialog rows are not MoreActionItemView.
                mMoreActionItems.get(which).onClick(MoreActionViewController.this, null, item);
            }
        };
        String[] strings = new String[mMoreActionItems.size()];
        for (int i = 0; i < mMoreActionItems.size(); i++) {
            MoreActionItem item = mMoreActionItems.get(i);
            // Titles are read now, so titles that depend on state reflect the state at the moment
            // the dialog opens.
            strings[i] = item.getTitle();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(viewContainer.getContext());
        builder.setItems(strings, listener);
        // Tapping outside the dialog cancels it without calling any item.
        builder.show().setCanceledOnTouchOutside(true);
    }

    private void show(View v) {
        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
        LinearLayout content = (LinearLayout) layoutInflater.inflate(R.layout.header_bar_more_action_view, null);

        Context context = content.getContext();
        final List<MoreActionItem> items = mFactory.getList();
        for (int i = 0; i < items.size(); i++) {
            MoreActionItem item = items.get(i);
            MoreActionItemView view = new MoreActionItemView(context, item);
            mItemViews.add(view);
            view.setOnClickListener(this);
            content.addView(view);
        }
        mMoreActionPopupWindow = createMoreActionPopupWindow(v, content, items);
    }

    //关闭更多操作菜单
    private void closeMoreActionMenu() {
        if (mMoreActionPopupWindow != null) {
            mMoreActionPopupWindow.dismiss();
            // Clearing the field makes a second close a no-op.
            mMoreActionPopupWindow = null;
        }
    }

    private PopupWindow createMoreActionPopupWindow(View parent, View contentView, List<MoreActionItem> items) {
        int location[] = new int[2];
        parent.getLocationOnScreen(location);

        mWidth = LocalDisplay.dp2px(134.0f);
        // 30dp per item plus 20dp, so three items give 110dp.
        mHeight = LocalDisplay.dp2px(items.size() * 30 + 20);

        PopupWindow popupWindow = new PopupWindow(contentView, mWidth, mHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xfff0f0f0);
        popupWindow.setBackgroundDrawable(colorDrawable);

        // Drops down directly below parent with no offset.
        popupWindow.showAsDropDown(parent, 0, 0);
        return popupWindow;
    }


    @Override
    public void onClick(View v) {
        // The popup closes first, even when the tapped view is not an item.
        closeMoreActionMenu();

        if (!(v instanceof MoreActionItemView)) return;

        MoreActionItemView itemView = (MoreActionItemView) v;
        MoreActionItem item = itemView.getMoreActionItem();
        item.onClick(this, itemView, item);

    }
}
