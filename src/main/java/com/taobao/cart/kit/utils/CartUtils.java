/*
 * Stateless static helpers for cart screens. They read an image size from its URL and resize a
 * view to that aspect ratio, release view drawables, show toasts, check the network, trim number
 * strings, parse color strings and set TextView text. Each method works on its own. The one link
 * is that setRatioWidthLayoutParams takes the width and height array that parseImageDimenFromUrl
 * returns.
 */
package com.taobao.cart.kit.utils;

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

import com.taobao.wireless.trade.mcart.sdk.utils.NetType;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartUtils {
    /**
     * Matches two runs of one to five digits joined by a hyphen, such as "640-480". This caps each
     * side at 99999.
     */
    private static final String REGEX_DIMEN = "\\d{1,5}-\\d{1,5}";//正则匹配图片尺寸的字符串

    /**
     * 解析出 imange url中的图片尺寸
     * 
     * @return [0]:width  [1]:height
     */
    public static int[] parseImageDimenFromUrl(String url) {
        int[] dimen = new int[2];
        Pattern pattern = Pattern.compile(REGEX_DIMEN);// 匹配的模式
        // The url must not be null, because Matcher creation throws on null input.
        Matcher match = pattern.matcher(url);
        String dimens = null;
        // The loop keeps only the last match. For "x/100-200/pic_640-480.jpg", dimens ends as
        // "640-480", giving width 640 and height 480.
        while (match.find()) {
            dimens = match.group();
        }
        if (!TextUtils.isEmpty(dimens)) {
            String[] dimenStr = dimens.split("-");
            if (dimenStr != null && dimenStr.length == 2 && !TextUtils.isEmpty(dimenStr[0])
                    && !TextUtils.isEmpty(dimenStr[1])) {
                try {
                    dimen[0] = Integer.parseInt(dimenStr[0]);
                    dimen[1] = Integer.parseInt(dimenStr[1]);
                    return dimen;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns null when no size is found, so callers must check before using the array.
        return null;
    }

    /**
     * 修改view的长宽比
     */
    public static void setRatioWidthLayoutParams(View view, int width, int[] orgDimen) {
        // orgDimen is read as [width, height] and its width must be nonzero because it is the
        // divisor below. Without a valid size, the view is left untouched.
        if (view == null || orgDimen == null || orgDimen.length < 1 || orgDimen[0] == 0) {
            return;
        }
        // Width fallbacks in order: the width passed in, then the view's laid-out width (0 before
        // layout), then the screen width.
        if (width == 0) {
            width = view.getWidth();
        }
        if (width == 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        if (width > 0) {
            // The height keeps the original aspect ratio, using integer division. Example: a
            // 640x480 image shown 1080 wide gives 480*1080/640 = 810.
            int height = orgDimen[1] * width / orgDimen[0];

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Layout params are set only on a real change, because setLayoutParams requests a new
            // layout pass.
            if (layoutParams.height != height) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 释放view的资源
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }

        // Recurses depth-first: every child is cleared before the group's own background. Leaf
        // views lose their background, and ImageViews also lose their image.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int chindCount = viewGroup.getChildCount();

            for (int i = 0; i < chindCount; i++) {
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

    /**
     * 显示text，null转为空字符串
     */
    public static String getCartTextViewString(String orgText) {
        // Null and "" both come back as "", so callers can pass the result straight to setText.
        return TextUtils.isEmpty(orgText) ? "" : orgText;
    }

    /**
     * toast显示
     */
    public static void showToast(Context context, String strToast, int duration) {
        if (context != null && strToast != null) {
            Toast.makeText(context, strToast, duration).show();
        }
    }

    /**
     * toast显示
     */
    public static void showToast(Context context, int strID, int duration) {
        if (context != null) {
            String strToast = context.getString(strID);

            if (strToast != null) {
                // The string is looked up from the resource id. An id without a matching string
                // resource throws from getString, not here.
                showToast(context, strToast, duration);
            }
        }
    }

    /** 
     * 判断当前网络是否可用 
     */
    public static boolean networkAvaliable(Context context) {
        // A null context gives false, meaning no network. An exception during the lookup gives
        // true instead.
        boolean flag = false;
        if (context != null) {
            try {
                ConnectivityManager cwjManager =
                                                 (ConnectivityManager) context
                                                                              .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cwjManager.getActiveNetworkInfo();
                // No active network at all also leaves the result false.
                if (info != null) {
                    flag = info.isAvailable();
                }
            } catch (Exception e) {
                // 异常时按网络可用处理
                e.printStackTrace();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取当前网络类型 WIFI 23G 未知
     */
    public static NetType getNetWorkType(Context context) {
        NetType netType;
        if (context == null) {
            netType = NetType.NET_TYPE_UNKNOW;
        } else {
            ConnectivityManager connectMgr =
                                             (ConnectivityManager) context
                                                                         .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                NetworkInfo results = connectMgr.getActiveNetworkInfo();
                // No active network gives unknown, and Wi-Fi gives Wi-Fi. Every other connection
                // type, mobile or not, is reported as 23G.
                if (results == null) {
                    netType = NetType.NET_TYPE_UNKNOW;
                } else if (results.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NetType.NET_TYPE_WIFI;
                } else {
                    netType = NetType.NET_TYPE_23G;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                netType = NetType.NET_TYPE_UNKNOW;
            }
        }
        return netType;
    }

    /**
     * 去掉小数点后面的0
     */
    public static String delZeroAndDot(String s) {
        // Trimming happens only when a dot appears after the first character, so "100" keeps its
        // zeros and ".5" is untouched. Examples: "12.500" becomes "12.5", and "3.00" becomes "3."
        // and then "3".
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Adds a missing "#", lowercases the string and filters it to hex digits. Null, empty or
     * unusable input returns defaultColor unchanged.
     */
    public static int parseColor(String colorstring, int defaultColor) {
        if (colorstring != null && colorstring.length() > 0) {
            if (!colorstring.startsWith("#")) {
                colorstring = "#" + colorstring;
            }
            colorstring = colorstring.toLowerCase(Locale.SIMPLIFIED_CHINESE);
            StringBuilder colorBuilder = new StringBuilder("#");
            // Any non-hex character is dropped, and only the first eight hex digits after '#' are
            // kept. Example: "#12g456" keeps "12456", and the result falls back to the default.
            for (int i = 1; colorBuilder.length() < 9 && i < colorstring.length(); i++) {
                char ch = colorstring.charAt(i);
                if (ch >= '0' && ch <= '9' || ch >= 'a' && ch <= 'f') {
                    colorBuilder.append(ch);
                }
            }
            String color = colorBuilder.toString();
            // Only 6 or 8 digits are accepted, as RRGGBB or AARRGGBB. For example, "ff0000"
            // becomes "#ff0000", while "fff" gives "#fff" and falls back to the default.
            if (color.length() == 7 || color.length() == 9) {
                defaultColor = Color.parseColor(color);
            }
        }
        return defaultColor;
    }

    public static void setTextViewText(TextView textView, String text) {
        if (textView != null) {
            String oldtext = textView.getText().toString();
            // setText is skipped only when non-empty text equals what is already shown. Null or
            // empty text is always set, which clears the view.
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(oldtext)) {
                    return;
                }
            }
            textView.setText(text);
        }
    }
}
