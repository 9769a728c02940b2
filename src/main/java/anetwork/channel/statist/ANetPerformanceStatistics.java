/*
 * Accumulates static download counters (bytes, time and request counts) split between HTTP and
 * SPDY, all guarded by one lock. recordOneRequestData adds each request; once either the HTTP or
 * the SPDY request count reaches 20, it sends a link-reuse report and then commitStatData, which
 * commits the traffic totals through UTAdapterUtil and zeroes every counter so that the next batch
 * starts fresh. Counters are also reset when the commit throws.
 */
package anetwork.channel.statist;

import anetwork.channel.entity.ConnTypeEnum;


import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class ANetPerformanceStatistics {
    private final static String TAG = "ANet.ANetPerformanceStatistics";
    //累计的下载字节数
    private static long   mTotalSize=0;
    //累积Spdy流量
    private static long   mSpdyDataTotalSize = 0;
    private static long   mHttpDataTotalSize = 0;
    private static long   mSpdyTime=0;
    /**
     * The RequestTime counters count requests, not durations.
     */
    private static long   mHttpTime=0;
    private static int    mHttpRequestTime=0;
    private static int    mSpdyRequestTime=0;
    
    /**
     * Counts the SPDY requests that were recorded with connect set.
     */
    private static int mSpdyTcpConnectTime = 0;
    
    private static Object lock = new Object();
    /**
     * Private constructor: the class is used only through its static methods.
     */
    private ANetPerformanceStatistics(){}

    /**
     * Called from commitStatData while the lock is already held; Java monitors are reentrant, so
     * the nested synchronized does not block.
     */
    private static void clearStatData() {
        synchronized (lock) {
            mTotalSize = 0;
            mHttpDataTotalSize = 0;
            mHttpRequestTime = 0;
            mHttpTime = 0;
            
            mSpdyDataTotalSize = 0;
            mSpdyRequestTime = 0;
            mSpdyTime = 0;
            
            mSpdyTcpConnectTime = 0;
        }
    }
    
    /**
     * 回传流量数据
     * 
     */
    public static void commitStatData(){
      synchronized (lock) {
    	String arg1 = String.valueOf(mTotalSize);
 	   	// Total download time across both protocols.
 	   	String arg2 =String.valueOf(mHttpTime+mSpdyTime);
        String arg3 =String.valueOf(mSpdyDataTotalSize);
        Map arg4 = new HashMap();
        arg4.put("SpdyTime",String.valueOf(mSpdyTime));
        arg4.put("HttpDataTotalSize",String.valueOf(mHttpDataTotalSize));
        arg4.put("HttpTime",String.valueOf(mHttpTime));
        arg4.put("SpdyRequestTime",String.valueOf(mSpdyRequestTime));
        arg4.put("HttpRequestTime",String.valueOf(mHttpRequestTime));
        
        try {
        	if (TBSdkLog.isPrintLog()) {
        		TBSdkLog.d(TAG, UTAdapterUtil.getCommitInfo(64351, arg1, arg2, arg3, arg4));
	        }
        	
	        UTAdapterUtil.commit("Page_Network", 64351, arg1, arg2, arg3, arg4);
            
        } catch(Throwable t){
        	if (TBSdkLog.isPrintLog()) {
        		TBSdkLog.e(TAG, "commit msg error: " + UTAdapterUtil.getCommitInfo(64351, arg1, arg2, arg3, arg4), t);
	        }
        } finally {
        	// Runs even when the commit throws, so a failed report still starts a new batch.
        	clearStatData();
        }
      }
    }
    
    private static void commitTcpStat(){
    	String arg2 =String.valueOf(mSpdyTcpConnectTime);
        
    	Map arg4 = new HashMap();
    	arg4.put("requestCount",String.valueOf(mSpdyRequestTime));
    	arg4.put("spdy","1");
        
        UTAdapterUtil.commit("Page_Net_LinkReuse", 65112, "", arg2, "", arg4);
    }

    public static void recordOneRequestData(ConnTypeEnum connType, long downloadTime,long downloadSize, boolean connect){
    	synchronized (lock) {
    		// The overall byte total counts every request regardless of type.
    		mTotalSize += downloadSize;
    		if (ConnTypeEnum.HTTP.equals(connType)) {
    			mHttpTime += downloadTime;
    			mHttpRequestTime++;
    			mHttpDataTotalSize += downloadSize;
    		} else {    
    			mSpdyTime += downloadTime;
    			mSpdyRequestTime++;
    			mSpdyDataTotalSize += downloadSize;
    			if (connect) {
    				mSpdyTcpConnectTime++;
    			}
    		}
    		if (TBSdkLog.isPrintLog()) {
    			TBSdkLog.d(TAG, downloadSize + ",httpSize=" + mHttpDataTotalSize + ",spdySize=" + mSpdyDataTotalSize);
    		}
                // Example: the 20th HTTP request brings mHttpRequestTime to 20, so both reports
                // are sent and all counters return to 0; because of the reset, each batch holds
                // exactly 20 requests of one kind.
                if (mHttpRequestTime >= 20 || mSpdyRequestTime >= 20) {
                        // Must come before commitStatData, which clears the SPDY connect and
                        // request counts this report reads.
                        reprotLinkReUse(mSpdyTcpConnectTime,            mSpdyRequestTime);
                    commitStatData();
                }
    	}
    }
    
    /**
     * Reports how many SPDY requests in the batch were recorded with connect set, out of all SPDY
     * requests.
     */
    private static void reprotLinkReUse(int connect, int totalCount) {
    	String arg2 =String.valueOf(connect);
        
    	Map arg4 = new HashMap();
    	arg4.put("requestCount",String.valueOf(totalCount));
    	arg4.put("spdy", "1");
        
        UTAdapterUtil.commit("Page_Net_LinkReuse", 65112, "", arg2, "", arg4);
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, UTAdapterUtil.getCommitInfo(65112, "", arg2, "", arg4));
        }
    }
}
