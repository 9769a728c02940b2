/*
 * A two-state switch that inflates a button from a layout and keeps its selected flag in step with
 * that button. A click flips the state and then notifies the optional CheckHandler. A call to
 * setSelected changes the state without notifying the handler. isSelected reads the button rather
 * than the field.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.etao.app.base.R;

public class ISSwitchView extends FrameLayout {

    private View mButton;

    private boolean mSelected = false;

    public interface CheckHandler {
        public void onCheck(ISSwitchView view);
    }

    public ISSwitchView(Context context) {
        super(context);
        initView();
    }

    public ISSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private CheckHandler mCheckHandler;

    public void setCheckHandler(CheckHandler handler) {
        mCheckHandler = handler;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.is_views_switch_button, this);
        mButton = findViewById(R.id.views_switch_button);
        // The switch takes its starting state from the inflated button, so the first click flips
        // whatever state the layout declares.
        mSelected = mButton.isSelected();
        mButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button is updated before the handler runs, so a handler that calls
                // isSelected sees the new state.
                mSelected = !mSelected;
                mButton.setSelected(mSelected);
                if(mCheckHandler != null) {
                    mCheckHandler.onCheck(ISSwitchView.this);
                }
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // mButton is never null here, because every constructor runs initView first.
        mSelected = selected;
        mButton.setSelected(mSelected);
    }

    @Override
    public boolean isSelected() {
        return mButton.isSelected();
    }
}
