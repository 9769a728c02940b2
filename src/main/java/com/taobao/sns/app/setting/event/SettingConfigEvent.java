/*
 * Event posted after dynamic setting groups are rebuilt from config.
 */
package com.taobao.sns.app.setting.event;

public class SettingConfigEvent {
    public boolean isSuccess;
}
