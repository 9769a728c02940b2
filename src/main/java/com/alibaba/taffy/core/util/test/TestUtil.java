/*
 * Times a Runnable run cnt times back to back using wall-clock milliseconds, prints the total and
 * the per-run average to standard output, and returns the total.
 */
package com.alibaba.taffy.core.util.test;

/**
 * 测试工具类
 *
 */
public class TestUtil {
    /**
     * 用于简单的性能比较。
     * 
     * @param nameStr
     * @param cnt
     * @param r
     * @return 返回总的耗时
     */
    public static long testPerformance(String nameStr, int cnt, Runnable r) {
        // A non-positive count returns 0 without running or printing, which also keeps the average
        // from dividing by zero.
        if (cnt <= 0) {
            return 0;
        }

        long stime = System.currentTimeMillis();
        for (int i = 0; i < cnt; i++) {
            r.run();
        }
        long etime = System.currentTimeMillis();

        long usedTime = etime - stime;
        System.out.println(nameStr + " for " + cnt + " times");
        System.out.println("all time:\t" + usedTime);
        // Integer division truncates, so 25 ms over 100 runs prints 0.
        System.out.println("per time:\t" + (usedTime / cnt) + "\n");

        return usedTime;
    }
}
