/*
 * Dialog that places a caller-supplied content view inside a shared layout with a title and,
 * optionally, a row of command buttons. setBottonCommands must run before setCustomDialog, because
 * setCustomDialog inflates the layout and builds buttons from the commands already stored; the
 * buttons only appear when the bottom flag is 4. Each command reports back through
 * onReceiveCommmand, which dismisses the dialog. dismiss detaches the caller's view and drops both
 * listeners.
 */
package com.taobao.sns.views.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.web.rebate.ROButtonCommand;
import com.taobao.sns.views.common.BaseCommand;
import com.taobao.sns.views.common.BaseReceiver;
import com.taobao.sns.views.common.CommandButton;

import java.util.List;

public class CustomAlertDialog extends ISDialog implements BaseReceiver {

    public interface DialogClickListener {
        public void onDialogClickListener();
    }

    private View mDialogContentView;

    private Context mContext;
    private String mTitle;
    /**
     * Each listener runs at most once: Dialogdismiss clears it after calling, and dismiss clears
     * both.
     */
    private DialogClickListener mPostiClickListener;
    private DialogClickListener mNegtiClickListener;
    private Handler clickHandler;
    private TextView tv_title_view;
    private View mMiddleView;
    private LinearLayout ll_content_view;
    private LinearLayout ll_bottom_content;
    private List<ROButtonCommand> mROButtonCommands;
    /**
     * Only the value 4 builds command buttons; the default 11 and every other value leave the
     * bottom area as inflated.
     */
    private int flag_bottom = 11;

    public CustomAlertDialog(final Context mcontext, final int theme) {
        super(mcontext, theme);
        mContext = mcontext;
    }

    /**
     * 设置对话框
     *
     * @param title
     * @param _content_view 中间的显示内容 相当于此框的布局文件
     * @param postiClickListener 确定点击事件 没有事件传递null
     * @param negtiClickListener 取消点击事件 没有事件传递null
     */
    public void setCustomDialog(final String title, final LinearLayout _content_view,
            final DialogClickListener postiClickListener,
            final DialogClickListener negtiClickListener, final int _flag_bottom) {

        // Null and empty titles are both stored as an empty string.
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        } else {
            mTitle = "";
        }

        mMiddleView = _content_view;
        mPostiClickListener = postiClickListener;
        mNegtiClickListener = negtiClickListener;
        clickHandler = null;
        flag_bottom = _flag_bottom;

        // initView must come before setupContentView, because it looks up the content and bottom
        // containers that setupContentView fills.
        mDialogContentView = initView();
        setupContentView();
    }

    /**
     * Runs after setContentView so the window fills the screen width, wraps its content height and
     * stays centred.
     */
    private void changeSizeToFitSceen() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    private View initView() {

        View view = this.getLayoutInflater().inflate(R.layout.dialog_custom, null);
        tv_title_view = (TextView) view.findViewById(R.id.tv_title);
        tv_title_view.setText(mTitle);

        ll_content_view = (LinearLayout) view.findViewById(R.id.content_layout);

        ll_bottom_content = (LinearLayout) view.findViewById(R.id.content_multity_bottom);

        return view;
    }

    private void setupContentView() {

        if (mMiddleView != null) {
            ll_content_view.addView(mMiddleView);
        }

        if (4 == flag_bottom) {

            // Existing children are removed first so buttons are not duplicated if the dialog is
            // set up again.
            ll_bottom_content.removeAllViews();

            if (mROButtonCommands != null) {
                int nSize = mROButtonCommands.size();
                Resources res = getContext().getResources();
                // 按钮之间的分隔线
                LinearLayout.LayoutParams spLP = new LinearLayout.LayoutParams(
                        res.getDimensionPixelSize(R.dimen.is_sp_width), LinearLayout.LayoutParams.MATCH_PARENT);
                // The divider's bottom margin reuses the divider width resource.
                spLP.bottomMargin = res.getDimensionPixelSize(R.dimen.is_sp_width);

                for (int i = 0; i < nSize; i++) {
                    ROButtonCommand command = mROButtonCommands.get(i);
                    CommandButton btn = (CommandButton) LayoutInflater.from(mContext).inflate(
                            R.layout.dialog_selection_list_item, ll_bottom_content, false);
                    // Ids start at 10000, so the third button gets 10002.
                    btn.setId(10000 + i);
                    btn.setText(command.title);
                    btn.setButtonCommand(command);

                    // The dialog registers as receiver so that running a button's command
                    // dismisses it.
                    command.setCommandReceiver(this);
                    ll_bottom_content.addView(btn);
                    // Dividers go only between buttons: three commands give three buttons and two
                    // dividers.
                    if (i != nSize - 1) {
                        View sp = new View(getContext());
                        sp.setBackgroundResource(R.color.is_sp_list_item);
                        sp.setLayoutParams(spLP);
                        ll_bottom_content.addView(sp);
                    }
                }
            }
        }

        // The parent's setContentView is called directly with the view inflated in initView.
        super.setContentView(mDialogContentView);

        changeSizeToFitSceen();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Codes map as follows: -1 runs the positive listener, 0 runs the negative one, and any
     * positive value is a section index; every case dismisses, and the message (what -1, 0 or 1)
     * goes out only if a handler is set.
     */
    protected void Dialogdismiss(final int i) {
        Message msg = new Message();
        Bundle data = new Bundle();
        if (i == -1) // 确定事件
        {
            msg.what = -1;
            if (mPostiClickListener != null) {
                mPostiClickListener.onDialogClickListener();
                mPostiClickListener = null;
            }
            dismiss();
        } else if (i == 0) // 取消事件
        {
            msg.what = 0;
            if (mNegtiClickListener != null) {
                mNegtiClickListener.onDialogClickListener();
                mNegtiClickListener = null;
            }
            dismiss();
        } else if (i > 0) // 按钮点击事件
        {
            msg.what = 1;
            data.putInt("sectionIndex", i);
            msg.setData(data);
            dismiss();
        }
        if (clickHandler != null) {
            clickHandler.sendMessage(msg);
        }
    }

    /**
     * Must be called before setCustomDialog, since the commands are read only while the content
     * view is being built.
     */
    public void setBottonCommands(final List<ROButtonCommand> commands) {
        mROButtonCommands = commands;
    }

    @Override
    public void dismiss() {
        if (mMiddleView != null) {
            // Detaching the caller's view leaves it without a parent, because Android rejects
            // adding a view that already has one.
            ll_content_view.removeView(mMiddleView);
        }
        mPostiClickListener = null;
        mNegtiClickListener = null;
        super.dismiss();
    }

    @Override
    public void onReceiveCommmand(final BaseCommand command) {
        dismiss();
    }
}
