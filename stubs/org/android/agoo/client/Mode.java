/*
 * Stand-in for the push SDK's server modes (org.android.agoo.client.Mode).
 */
package org.android.agoo.client;

public enum Mode {
    TEST,
    PREVIEW,
    TAOBAO
}
