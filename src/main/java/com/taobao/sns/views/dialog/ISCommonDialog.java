/*
 * Dialog with a fixed layout: a title, content parsed as HTML by default, and two buttons. It can
 * be built bare and filled through setters, or built from DialogData, where each button with a url
 * opens that page through PageRouter. A click runs the button's action, if it has one, and then
 * dismisses; dismiss also notifies an optional ISComDialogInterface. The dialog is not cancelable,
 * so it closes only through its buttons or a dismiss call from code.
 */
package com.taobao.sns.views.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.router.PageRouter;

import java.util.List;

/**
 * 对话框，统一样式。按钮名称数量不要大于2，如果是1的话，按钮会占满全屏
 */

public class ISCommonDialog extends ISDialog {
    private TextView titleView;
    private TextView contentView;
    /**
     * Holds exactly the layout's two buttons; names and actions are matched to them by index.
     */
    private TextView[] Btn;
    private Context context;

    public ISCommonDialog(final Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        initView();
    }

    public ISCommonDialog(final Context context, final DialogData data) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        initView();
        setTitle(data.mTitle);
        setContent(data.mContent);
        List<DialogData.Button> buttons = data.mButtons;
        String[] names = new String[buttons.size()];
        IISDialogAction[] actions = new IISDialogAction[buttons.size()];
        for (int i = 0; i < buttons.size(); ++i) {
            final DialogData.Button button = buttons.get(i);
            names[i] = button.name;
            // A button without a url gets a null action, and its click then only dismisses.
            if (button.url != null) {
                actions[i] = new IISDialogAction() {
                    @Override
                    public void act() {
                        PageRouter.getInstance().gotoPage(button.url);
                    }
                };
            } else {
                actions[i] = null;
            }
        }
        setActionName(names);
        setAction(actions);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.is_views_dialog_common,
                null);
        titleView = (TextView) rootView.findViewById(R.id.dialog_common_title);
        contentView = (TextView) rootView.findViewById(R.id.dialog_common_content);
        Btn = new TextView[2];
        Btn[0] = (TextView) rootView.findViewById(R.id.dialog_common_1st_btn);
        Btn[1] = (TextView) rootView.findViewById(R.id.dialog_common_2nd_btn);
        setContentView(rootView);
        // Back presses and outside touches do not close the dialog.
        this.setCancelable(false);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public void setContent(final String content) {
        setContent(content, true);
    }

    public void setContent(final String content, final boolean isNeedParse) {
        if (isNeedParse) {
            // With parsing on, HTML tags in the content are rendered as styled text rather than
            // shown literally.
            contentView.setText(Html.fromHtml(content));
        } else {
            contentView.setText(content);
        }
    }

    public void setActionName(final String... names) {
        for (int i = 0; i < names.length; ++i) {
            Btn[i].setText(names[i]);
        }

        // With one name, the single button takes the main colour, and the second button and the
        // divider are hidden so it spans the full width.
        if (names.length < 2) {
            Resources resource = context.getResources();
            ColorStateList csl = resource.getColorStateList(R.color.is_main);
            if (csl != null) {
                Btn[0].setTextColor(csl);
            }
            Btn[1].setVisibility(View.GONE);
            findViewById(R.id.dialog_common_vertical_divide).setVisibility(View.GONE);
        }
    }

    public void setAction(final IISDialogAction... actions) {
        for (int i = 0; i < actions.length; ++i) {
            if (actions[i] == null) {
                Btn[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        dismiss();

                    }
                });
            } else {
                final IISDialogAction action = actions[i];
                Btn[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // The action runs before dismiss, so it executes while the dialog is still
                        // showing.
                        action.act();
                        dismiss();
                    }
                });
            }
        }

    }

    private ISComDialogInterface mISComDialogInterface = null;

    public void setISComDialogInterface(final ISComDialogInterface isComDialogInterface) {
        mISComDialogInterface = isComDialogInterface;
    }

    @Override
    public void dismiss() {
        // The listener is notified after the parent has dismissed, on every dismiss, whether from
        // a button or from code.
        super.dismiss();

        if (mISComDialogInterface != null) {
            mISComDialogInterface.onDismiss();
        }
    }
}
