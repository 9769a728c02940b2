/*
 * Four int counters, task counts and level among them, each starting at 0.
 */
package com.telnenor.aladdin.app.model;

public class MGBUserInfo {
    public int remainTaskNum = 0;
    public int alreadyFinishTaskNum = 0;
    public int jfbNum = 0;
    public int level = 0;
}
