package com.taobao.cart.kit;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
