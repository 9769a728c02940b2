/*
 * Event holding a success flag and an ISUserInfo value for listeners.
 */
package com.taobao.sns.app.setting.event;

import com.taobao.sns.app.setting.ISUserInfo;

public class UserInfoDataEvent {
    public boolean success;
    public ISUserInfo userInfo;
}
