package com.alipay.android.monitor.log;

/**
 * Kind of behaviour a LogItem records. The code here names no kinds, so none is declared.
 */
public enum BehaviourIdEnum {
}
