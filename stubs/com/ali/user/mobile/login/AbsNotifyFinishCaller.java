/*
 * Stand-in for the sign-in SDK's step callback (com.ali.user.mobile.login.AbsNotifyFinishCaller).
 */
package com.ali.user.mobile.login;

import android.os.Parcelable;

public abstract class AbsNotifyFinishCaller {

    public abstract void notifyPacelable(Parcelable bizRes);
}
