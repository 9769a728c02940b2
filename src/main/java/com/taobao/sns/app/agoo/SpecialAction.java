/*
 * One-method callback given the push's Bundle, its PushNotifyInfo and a Context.
 */
package com.taobao.sns.app.agoo;

import android.content.Context;
import android.os.Bundle;

/**
 * 本地特殊处理的动作
 */
public interface SpecialAction {

    void doAction(Bundle bundle, PushNotifyInfo pushNotifyInfo, Context context);

}
