/*
 * Keeps two subscription flags in static fields for the life of the process only. Nothing is
 * persisted, so the flags start false and are lost on restart.
 */
package com.telnenor.aladdin.app.localconfig;

/**
 * 应用运行时暂时保存的订阅状态
 * 
 */
public class SubscribeTempConfig {
		private static boolean hightTaskSubscribed;
		private static boolean multiTaskSubscribed;
		
		/**
		 * Resets both flags to false, for example to clear them within a running process.
		 */
		public static void init(){
			hightTaskSubscribed = false;
			multiTaskSubscribed = false;
		}
		
		public static boolean isHightTaskSubscribed() {
			return hightTaskSubscribed;
		}
		public static void setHightTaskSubscribed(boolean hightTaskSubscribed) {
			SubscribeTempConfig.hightTaskSubscribed = hightTaskSubscribed;
		}
		public static boolean isMultiTaskSubscribed() {
			return multiTaskSubscribed;
		}
		public static void setMultiTaskSubscribed(boolean multiTaskSubscribed) {
			SubscribeTempConfig.multiTaskSubscribed = multiTaskSubscribed;
		}

}
