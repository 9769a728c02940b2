package com.taobao.sns.views.common;

/**
 * An action a button runs when tapped.
 */
public interface BaseCommand {
    void execute();
}
