/*
 * Plain holder of four counters, all starting at zero.
 */
package com.telnenor.aladdin.app.globalconfig;

public class MGBUserInfo {
public int remainTaskNum=0;
 public int jfbNum=0;
 public int alreadyFinishTaskNum=0;
 public int level=0;
}
