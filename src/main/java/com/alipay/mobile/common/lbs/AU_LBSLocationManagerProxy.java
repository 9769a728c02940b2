/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.alipay.mobile.common.lbs;

public class AU_LBSLocationManagerProxy {

}
