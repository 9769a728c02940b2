/*
 * Stand-in for the hybrid web view SDK's environment enum (android.taobao.windvane.config.EnvEnum).
 */
package android.taobao.windvane.config;

public enum EnvEnum {
    DAILY,
    PRE,
    ONLINE
}
