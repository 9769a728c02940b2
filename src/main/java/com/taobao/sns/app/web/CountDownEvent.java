/*
 * Empty event type with no fields, so its type alone is its content.
 */
package com.taobao.sns.app.web;

public class CountDownEvent {
}
