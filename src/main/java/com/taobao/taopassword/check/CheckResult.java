/*
 * Lists the three outcomes a taopassword check can report.
 */
package com.taobao.taopassword.check;

public enum CheckResult {
    IS_TAOPASSWORD,
    NO_TAOPASSWORD,
    TAOPASSWORD_BUT_NOT_SHOW,
}
