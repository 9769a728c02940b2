/*
 * Plain event holder carrying one error message string for listeners.
 */
package com.taobao.sns.app.setting.event;

public class UploadErrorEvent {
    public String errorMessage;
}
