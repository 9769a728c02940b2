package com.taobao.sns.app.pop;

/**
 * The activity pop-up: whether it has been shown to the current user.
 */
public class PopUpActivityDataModel {

    public static boolean mHasPopped = false;
}
