/*
 * Empty marker event that InitDataModel posts when its configuration load finishes.
 */
package com.taobao.sns.init;

public class InitDataEvent {
}
