/*
 * Holds app-wide constants and one cached helper. Pixel sizes come from LocalDisplay.dp2px and
 * screen width, and are computed once when the class first loads, so they reflect LocalDisplay's
 * state at that moment. getFlagBlank builds a string of spaces wide enough to cover a pixel width.
 * It keeps the last width and string in two static fields, so repeated calls with the same width
 * skip measuring.
 */
package com.taobao.sns;

import android.graphics.Paint;
import android.os.Environment;
import android.view.ViewGroup;

import com.taobao.sns.util.LocalDisplay;

@SuppressWarnings("unused")
public class Constants {

    public static final String LOG_TAG = "is-debug";

    public static final String PACKAGE_NAME = "com.taobao.etao";

    /************************************** URL ( begin ) *****************************************************/
    /**
     * H5图片前缀
     */
    public static final String STR_FRESCO_LOCAL_IMAGE_URL_PRIX = "res://com.taobao.prometheus/";
    /**
     * 默认图片
     */
    public static final String PIC_DEFAULT = "http://img5.duitang.com/uploads/item/201406/08/20140608091030_TJ3Cc.thumb.jpeg";
    public static final String ORDERS_H5_URL = "http://h5.m.taobao.com/mlapp/olist.html";
    public static final String CART_H5_URL = "https://h5.m.taobao.com/mlapp/cart.html";
    public static final String CHECK_IN_URL = "http://m.etao.com/washaisign/";
    public static final String ALIPAY_SUCCESS_URL = "http://awp.m.etao.com/h5/paycomplate.html";
    /************************************** URL ( end ) *****************************************************/

    /************************************** Color ( begin ) *****************************************************/
    // 主舍
    public static final int COLOR_MAIN = 0xfff20044;
    // 背景色，暂定使用
    public static final int COLOR_BG_MAIN = 0xffeeeeee;
    // 标题主要颜色
    public static final int COLOR_TEXT_MAIN = 0xff333333;
    // 标题辅助色
    public static final int COLOR_TEXT_LIGHT = 0xff666666;
    // 标题淡化色
    public static final int COLOR_TEXT_LIGHT_MORE = 0xff999999;
    // tab 下划线
    public final static int COLOR_TAB_LINE = COLOR_MAIN;

    /************************************** Color ( end ) *****************************************************/

    /************************************** Length ( start ) *****************************************************/
    public final static float TAG_ANCHOR_POSITION_MULTIPLE = 100000F;

    public final static int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public final static int WRAP_COTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    // 通用间隔
    public final static int SIZE_LIST_MARGIN_DP = 8;

    /**
     * 列表屏幕边缘的间距(8dp)
     */
    public final static int SIZE_LIST_MARGIN = LocalDisplay.dp2px(SIZE_LIST_MARGIN_DP);
    /**
     * 列表item内容实际显示宽度
     */
    public final static int SIZE_LIST_CONTENT = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(16);

    /**
     * A single shared instance: changing its fields changes them for every view that uses it.
     */
    public static ViewGroup.LayoutParams SIZE_SP_LP_10 = new ViewGroup.LayoutParams(MATCH_PARENT, LocalDisplay.dp2px
            (10));

    /**
     * Computed once at class load like the other sizes. DP_8 equals SIZE_LIST_MARGIN because both
     * use SIZE_LIST_MARGIN_DP.
     */
    public final static int DP_2 = LocalDisplay.dp2px(2);
    public final static int DP_4 = LocalDisplay.dp2px(4);
    public final static int DP_8 = LocalDisplay.dp2px(SIZE_LIST_MARGIN_DP);
    public final static int DP_10 = LocalDisplay.dp2px(10);
    public final static int DP_15 = LocalDisplay.dp2px(15);
    public final static int DP_20 = LocalDisplay.dp2px(20);
    public final static int DP_25 = LocalDisplay.dp2px(25);

    /**
     * 仅仅作为分割线的 ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams SP_LP_1 = new ViewGroup.LayoutParams(MATCH_PARENT, 2);

    /**
     * 获取指定宽度然后 flag 空白字符串
     *
     * @param width 目标宽度
     * @return 空白字符串
     */
    public static String getFlagBlank(int width) {
        // Uses 14dp, converted to pixels, as the default text size.
        return getFlagBlank(width, LocalDisplay.dp2px(14));

    }

    /**
     * @param width    目标宽度
     * @param textSize 文字字号
     * @return 空白字符串
     */
    public static String getFlagBlank(int width, float textSize) {
        String blank;
        // The cache key is the width alone. A call with a different textSize but the same width
        // returns the string built for the earlier text size.
        if (width == S_FLAG_WIDTH) {
            blank = sBlank;
        } else {
            Paint textPaint = new Paint();
            textPaint.setTextSize(textSize);
            blank = "";
            // The measured width of one space is truncated to whole pixels.
            int oneBlankWidth = (int) textPaint.measureText(" ");
            // Width 0 gives an empty string. The starting state, width 0 with an empty string,
            // already matches this, so the first such call returns at once.
            if (width != 0) {
                // Two spaces beyond the exact fit, so the string reaches past the target. For
                // example, width 100 with a 4px space gives 100 / 4 + 2 = 27 spaces.
                int blanks = width / oneBlankWidth + 2;
                for (int i = 0; i < blanks; i++) {
                    blank += " ";
                }
            }
            // Replaces the one cached entry, so switching between two widths rebuilds the string
            // on each switch.
            S_FLAG_WIDTH = width;
            sBlank = blank;
        }
        return blank;
    }

    /**
     * Paired with sBlank as the key of the getFlagBlank cache.
     */
    public static int S_FLAG_WIDTH = 0;

    /**
     * The first four durations are in seconds: 600, 3600, 86400 and 864000.
     */
    public final static int CACHE_TIME_10_MINUTES = 10 * 60;
    public final static int CACHE_TIME_1_HOUR = 60 * 60;
    public final static int CACHE_TIME_1_DAY = 60 * 60 * 24;
    public final static int CACHE_TIME_10_DAYS = 60 * 60 * 24 * 10;
    public final static long CACHE_TIME_FOREVER = 1471228928L;

    /**
     * 上传图片的宽度要求
     */
    public final static int UPLOAD_FILE_WIDTH = 1200;

    public final static String UPLOAD_BIZ_CODE = "etaosns4android";

    /**
     * 双击退出间隔
     */
    public final static int DOUBLE_TAP_EXIT_TIME_INTERVAL = 2000;

    /**
     * 禁用 WebView 的 关闭按钮
     */
    public static boolean sDisableCloseForWebView = true;

    /************************************** SharedPreferences Name ( begin ) ********************************/

    public class SpName {
        /**
         * SpName is an inner class used only as a namespace for these string constants, which are
         * read as Constants.SpName.NAME.
         */
        public static final String APP_KEY_VALUE = "key-value";
        // 上次登录用户
        public static final String APP_KEY_VALUE_LAST_LOGIN_USER = "last-login-user";

        public static final String APP_SELECT_TAG = "select-tag";

        public static final String APP_POP_UP_ACTIVITY = "pop-up-activity";

        public static final String APP_GUIDE_KEY = "guide-key";

        /**
         * 签到时的时间
         */
        public final static String CLICK_CHECK_IN_DATE = "click-check-in-date";

        //最近登录用户头像
        public static final String HISTORY_USER_AVATAR = "history_user_avatar";
    }

    /**
     * 应用级别缓存的文件目录(出现在sd卡上)
     */
    public final static String SD_CARD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/etaoSns";

    /**
     * Built from the external storage path when the class loads, so it does not follow later
     * changes to that path.
     */
    public final static String SD_CARD_TEMP_IMAGE_DIR = SD_CARD_ROOT_DIR + "/temp/image";

    // 空字符串
    public static final String STR_EMPTY = "";

    // 价格标识：￥
    public static final String STR_RMP = "￥";

    // 实例化后缓存，避免重复获取
    public static String sBlank = STR_EMPTY;
}
