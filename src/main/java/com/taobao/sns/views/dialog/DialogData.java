/*
 * Plain holder for a dialog's title, content and buttons, where each button has a name and an
 * optional url that ISCommonDialog turns into a label and a page action.
 */
package com.taobao.sns.views.dialog;

import java.util.List;

public class DialogData {
    public static class Button {
        public String name;
        public String url;

        public Button(final String name, final String url) {
            this.name = name;
            this.url = url;
        }
    }

    public String mTitle;
    public String mContent;
    /**
     * The list size sets how many button names and actions are passed on.
     */
    public List<Button> mButtons;

    public DialogData(final String title, final String content, final List<Button> buttons) {
        mTitle = title;
        mContent = content;
        mButtons = buttons;
    }
}
