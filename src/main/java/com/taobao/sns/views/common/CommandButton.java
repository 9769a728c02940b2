/*
 * A button that is its own click listener and runs whatever command was set on it last. Taps
 * before any command is set do nothing.
 */
package com.taobao.sns.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that runs its command when tapped.
 */
public class CommandButton extends Button implements View.OnClickListener {

    private BaseCommand mCommand;

    public CommandButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public CommandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Replaces any earlier command, and null turns taps off.
     */
    public void setButtonCommand(BaseCommand command) {
        mCommand = command;
    }

    @Override
    public void onClick(View v) {
        if (mCommand != null) {
            mCommand.execute();
        }
    }
}
