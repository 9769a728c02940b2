/*
 * Empty placeholder class with no members or behaviour.
 */
package com.taobao.sns.views.dialog;

public class ConfirmDialog {}
