/*
 * Stateless static helpers for cart screens: they read an image's width and height from its URL
 * and size a view to that ratio, clear drawables from view trees, show toasts, check network
 * state, trim trailing decimal zeros, parse color strings and reach the CartGlobalCore singleton
 * for dialogs and the TTID. The int[2] {width, height} returned by parseImageDimenFromUrl fits the
 * dimen parameter of setRatioWidthLayoutParams. Most helpers guard null inputs and return a
 * fallback such as null, "", false, the default color or NET_TYPE_UNKNOW.
 */
package com.taobao.android.cart.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.android.cart.core.core.CartGlobalCore;
import com.taobao.android.cart.core.ui.dialog.DialogConfig;
import com.taobao.android.cart.core.ui.dialog.DialogManager;
import com.taobao.wireless.trade.mcart.sdk.utils.NetType;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartUtils {
    //图片Url中以"宽-高"形式表示的尺寸，如 ...-600-622.jpg
    private static final String REGEX_DIMEN = "\\d{1,5}-\\d{1,5}";

    /**
     * 购物车、搜藏中的商品图片URL正则提取图片宽高
     *
     * @param url
     * @return
     */
    public static int[] parseImageDimenFromUrl(String url) {
        // dimen[0] gets the first number (width) and dimen[1] the second (height), in the order
        // they appear in the URL.
        int[] dimen = new int[2];
        //填入正则表达式字符串，创建Pattern对象
        Pattern pattern = Pattern.compile(REGEX_DIMEN);
        // url must be non-null, because Pattern.matcher throws NullPointerException on null.
        Matcher match = pattern.matcher(url);
        // find() scans left to right without overlap and the loop keeps only the last hit: for
        // a-100-200-600-622.jpg the matches are 100-200 and then 600-622, so 600-622 is used.
        String dimens = null;
        //寻找下一个与正则表达式相匹配的字符串；
        while (match.find()) {
            //获取匹配的字符串，保留最后一个匹配；
            dimens = match.group();
        }
        String[] dimenStr = null;
        // With no match, dimens stays null and control reaches the null return below.
        if (!TextUtils.isEmpty(dimens)) {
            dimenStr = dimens.split("-");
        }
        if (dimenStr != null && dimenStr.length == 2 && !TextUtils.isEmpty(dimenStr[0]) && !TextUtils.isEmpty(dimenStr[1])) {
            try {
                dimen[0] = Integer.parseInt(dimenStr[0]);
                dimen[1] = Integer.parseInt(dimenStr[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // null means no size was found; callers must check for it, and
            // setRatioWidthLayoutParams already ignores a null dimen.
            return null;
        }

        return dimen;
    }

    /**
     * 设置同比例图片布局
     *
     * @param view         需要调整高度的视图
     * @param viewWidth    宽度
     * @param dimen        图片长度宽度数组
     */
    public static void setRatioWidthLayoutParams(View view, int viewWidth, int[] dimen) {
        // dimen[0] is the divisor below, so a zero width is rejected here to prevent division by
        // zero.
        if (view == null || dimen == null || dimen.length < 2 || dimen[0] == 0) {
            return;
        }
        // The width falls back in order: the argument, then the view's current width (0 before
        // layout), then the screen width in pixels.
        if (viewWidth == 0) {
            viewWidth = view.getWidth();
        }
        if(viewWidth==0){
            viewWidth = view.getResources().getDisplayMetrics().widthPixels;
        }
        if (viewWidth > 0) {
            // Integer division truncates: dimen {600, 622} at viewWidth 300 gives 622*300/600 =
            // 311.
            int height = dimen[1] * viewWidth / dimen[0];
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The layout params are reassigned only when the height changes, so an unchanged size
            // does not trigger a new layout pass.
            if (params.height != height) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Walks the tree depth first, clearing the children before a group's own background; only
     * ImageView leaves also lose their image drawable.
     */
    public static void unbindDrawables(View view) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0, chindCount = viewGroup.getChildCount(); i < chindCount; i++) {
                    View childTemp = viewGroup.getChildAt(i);
                    unbindDrawables(childTemp);
                }
                view.setBackgroundDrawable(null);
            } else {
                view.setBackgroundDrawable(null);
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * 商品名称字符串为null或空时转为""
     */
    public static String getCartTextViewString(String orgText) {
        return TextUtils.isEmpty(orgText) ? "" : orgText;
    }

    /**
     * show toast
     *
     * @param context
     * @param strToast
     * @param duration
     */
    public static void showToast(Context context, String strToast, int duration) {
        if (context != null && strToast != null) {
            Toast.makeText(context, strToast, duration).show();
        }
    }

    /**
     * show toast
     *
     * @param context
     * @param strID
     * @param duration
     */
    public static void showToast(Context context, int strID, int duration) {
        // Resolves the string resource through the given Context before delegating; getString
        // throws if strID is not a valid string resource.
        if (context != null) {
            String strToast = context.getString(strID);
            if (strToast != null) {
                showToast(context, strToast, duration);

            }
        }
    }


    /**
     * 联网是否可用
     *
     * @param context
     * @return
     */
    public static boolean networkAvaliable(Context context) {
        // Stays false for a null Context or when there is no active network; otherwise it takes
        // NetworkInfo.isAvailable().
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null)
                    result = info.isAvailable();
            } catch (Exception e) {
                /*getSystemService contains a least one exception's:SecurityException*/
                e.printStackTrace();
                // If the check itself throws, the network is reported as available, so a failed
                // check does not block callers that gate work on this result.
                result = true;
            }
        }
        return result;
    }

    public static NetType getNetWorkType(Context context) {
        NetType result = null;
        if (context == null) {
            result = NetType.NET_TYPE_UNKNOW;
        } else {

            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // No active network gives the same NET_TYPE_UNKNOW as a null Context or an
                // exception, so callers cannot tell these cases apart.
                if (info == null) {
                    result = NetType.NET_TYPE_UNKNOW;//无网络
                } else {
                    int type = info.getType();
                    // Only TYPE_WIFI maps to NET_TYPE_WIFI; every other active type, mobile or
                    // not, is reported as NET_TYPE_23G.
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        result = NetType.NET_TYPE_WIFI;//wifi
                    } else {
                        result = NetType.NET_TYPE_23G;//2、3G
                    }
                }
            } catch (Exception e) {
                /*getActiveNetworkInfo may cause exception SecurityException*/
                e.printStackTrace();
                result = NetType.NET_TYPE_UNKNOW;
            }
        }
        return result;
    }

    /**
     * 弹出dialog
     */
    public static DialogConfig.DialogHandle showDialog(DialogConfig config) {
        // Both dialog helpers reach the DialogManager through the CartGlobalCore singleton; with
        // no core or no manager, showDialog returns null and hideDialog does nothing, so callers
        // must accept a null handle.
        CartGlobalCore cartCore = CartGlobalCore.getInstance();
        DialogConfig.DialogHandle dialogHandle = null;
        if (cartCore != null) {
            DialogManager tmpDialogManager = cartCore.getDialogManager();
            if (tmpDialogManager != null) {
                dialogHandle = tmpDialogManager.showDialog(config);
            }
        }
        return dialogHandle;
    }

    /***
     * 取消dialog
     */
    public static void hideDialog(DialogConfig.DialogHandle dialogHandle) {
        CartGlobalCore cartCore = CartGlobalCore.getInstance();
        if (cartCore != null) {
            DialogManager tmpDialogManager = cartCore.getDialogManager();
            if (tmpDialogManager != null) {
                tmpDialogManager.hideDialog(dialogHandle);
            }
        }
    }

    /**
     * Returns "" when the core or its base info is missing, otherwise whatever
     * CartGetBaseInfo.getTTID() gives.
     */
    public static String getTTID() {
        String ttid = "";
        CartGlobalCore cartCore = CartGlobalCore.getInstance();

        if (cartCore != null) {
            CartGetBaseInfo cartInfo = cartCore.getCartGetBaseInfo();

            if (cartInfo != null) {
                ttid = cartInfo.getTTID();
            }
        }
        return ttid;
    }

    /**
     * 去掉小数点后多余的0
     *
     * @param s
     * @return
     */
    public static String delZeroAndDot(String s) {
        // indexOf > 0 needs a dot after at least one character, so "100" keeps its zeros and ".50"
        // stays as is; "12.500" becomes "12.5", and "12.00" becomes "12." and then "12".
        if (s != null && s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如果最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }


    /**
     * 转换color字符串为int，含透明度
     *
     * @param colorstring 可以是argb<=8位的颜色字符串，中间可以包含除16进制颜色值之外的其他字符
     */
    public static int parseColor(String colorstring, int defaultColor) {
        // Examples: "FF0000" gives #ff0000 and "#80ff0000" keeps alpha. Non-hex characters are
        // dropped, and only the first 8 hex digits after '#' are kept.
        if (colorstring != null && colorstring.length() > 0) {
            StringBuilder sb = new StringBuilder();
            if (!colorstring.startsWith("#")) {
                colorstring = "#" + colorstring;
            }

            // Lowercasing with a fixed locale lets the hex filter below test only 'a' to 'f'.
            colorstring = colorstring.toLowerCase(Locale.SIMPLIFIED_CHINESE);
            sb.append("#"); //color必须以#打头,android只认16进制表示色

            for (int i = 1; sb.length() < 9 && i < colorstring.length(); i++) { //字符串中可以包含除16进制颜色值之外的其他字符
                char ch = colorstring.charAt(i);
                if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f')) {
                    sb.append(ch);
                }
            }
            colorstring = sb.toString();
            // Only 6 or 8 kept digits are accepted: "#fff" or "#abcde" returns defaultColor, 6
            // digits give an opaque color, and 8 digits are read with alpha first.
            if (colorstring.length() == 7 || colorstring.length() == 9) { //6位或8位
                return Color.parseColor(colorstring);
            }
        }

        return defaultColor;
    }


    /**
     * 设置textView的字符串
     * @param textView
     * @param text
     */
    public static void setTextViewText(TextView textView, String text) {
        if (textView != null) {
            // setText runs only when text is null or empty, which clears the view, or when it
            // differs from what is shown; equal text is skipped, so no redundant update is made.
            String oldtext = textView.getText().toString();

            if (TextUtils.isEmpty(text) || !text.equals(oldtext)) {
                textView.setText(text);
            }
        }
    }
}
