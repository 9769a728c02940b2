/*
 * Holds one shared logging-server address, which is either set directly or chosen by a debug flag
 * from two fixed endpoints; MonitorGlobalInit makes that choice at startup.
 */
package com.alipay.android.monitor;


public class MonitorConfig {
     private String serverUrl;
      private static MonitorConfig INSTANCE;
      private final String DEBUGSERVER="http://debug-log.example/loggw/log.do";
	  private final String ONLINESERVER="http://log.example/loggw/log.do";
      private boolean isDebugEnv;
      private MonitorConfig(){
            
      }
      /**
       * Creates the instance on the first call and returns that same object on later calls.
       */
      public static MonitorConfig getInstance(){
           if(INSTANCE==null){
               INSTANCE=new MonitorConfig();
           }
           return INSTANCE;
      }
      public String getServer(){
            // Null until setServer runs, for example through MonitorGlobalInit.init.
            return serverUrl;
      }
      public void setServer(String url){
            this.serverUrl=url;
      }
      /**
       * 检测debug环境和正式环境
       * @param isDebug 正负标志
       * @return 环境路径
       */
      public String getDefaultServer(boolean isDebug){
    	   if(isDebug){
    		   return DEBUGSERVER;
    	   }
    	   return ONLINESERVER;
      }

    public boolean isDebugEnv() {
        return isDebugEnv;
    }
}
