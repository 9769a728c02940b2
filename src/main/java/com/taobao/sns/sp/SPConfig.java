/*
 * Holds only string constants, grouped into nested static classes by screen or feature. Per the
 * class comment, these are an index of names for stored data, and there is no logic. All values
 * are distinct across every group. They mix hyphens and underscores, so callers should use the
 * constants rather than retype the text.
 */
package com.taobao.sns.sp;

/**
 * Description :
 * 这里是存储的索引,
 * 	方便按照不同场景存取数据.
 */
public class SPConfig {

	/*****************************************************************
	 *****************************************************************
	 * 几乎所有页面都有机会使用到的key
	 */
	public static class Common{

		/**其它常用key*/
		public static final String CONF_POP_UP_ACTIVITY = "pop-up-activity" ;

		/**
		 * Being public static final String literals, these are compile-time constants inlined into
		 * calling classes, so changing a value needs those classes rebuilt.
		 */
		public static final String KEY_VALUE_LAST_LOGIN_USER = "last-login-user";

		public static final String RESIDENT_NOTIFICATION_SETTING = "resident_notification_setting";

		public static final String KEY_HISTORY_USER_AVATAR="history_user_avatar";
	}
	/*****************************************************************
	 *****************************************************************
	 * 首页
	 */
	public static class Home {
		public static final String CONF_HOME = "home" ;
		public static final String KEY_HOME_NEW_USER = "newuser" ;

		public static final String HOME_MARKET_DIALOG = "home_market_dialog";
	}
	/*****************************************************************
	 *****************************************************************
	 * 详情
	 */
	public static class Detail{
		public static final String REBATE_ACTIVITY = "rebate-activity" ;

		public static final String DETAIL_INFO_BAR="detail_info_bar";
	}

	/*****************************************************************
	 *****************************************************************
	 * 收藏
	 */
	public static class Fav {
		public static final String CONF_FAV_TIP = "fav_tip" ;
		public static final String KEY_FAV_NID = "nid";
	}

	/*****************************************************************
	 *****************************************************************
	 * 设置
	 */
	public static class Setting{
		public static final String CONF_KEY_VALUE = "key-value";
	}

	/*****************************************************************
	 *****************************************************************
	 * 引导
	 */
	public static class Guide{
		public static final String CONG_GUIDE = "guide";
		public static final String KEY_APP_GUIDE = "guide-key" ;
		/**
		 * Although named for the home and mine screens, these flags sit under Guide, not Home.
		 */
		public static final String KEY_HOME_GUIDE = "home_guide" ;
		public static final String KEY_MINE_GUIDE = "mine_guide" ;
	}

	/*****************************************************************
	 *****************************************************************
	 * 引导赞
	 */
	public static class LeadZan{
		public static final String CONF_APP_LEAD_ZAN = "lead_zan";
		/**
		 * The stored text is "app_version", which does not follow from the constant's name.
		 */
		public static final String KEY_LEAD_ZAN = "app_version";
	}

	/*****************************************************************
	 *****************************************************************
	 * 启动
	 */
	public static class Launch{
		public static final String CONF_LAUNCH_LOCATION = "launch" ;

		public static final String KEY_OPEN_FLAG ="can_open";
		/**
		 * This "version_code" text differs from LeadZan's "app_version", so the two entries never
		 * clash.
		 */
		public static final String KEY_VERSION_CODE ="version_code";
	}
}
