package com.taobao.sns.views.common;

/**
 * Told when a command has run.
 */
public interface BaseReceiver {
    void onReceiveCommmand(BaseCommand command);
}
