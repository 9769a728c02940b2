package com.taobao.android.cart.core;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
