/*
 * Formats price text with separate sizes for the currency symbol, the integer part and the decimal
 * part, using sizes kept in static fields by setPriceTextParam. setTitleTextParam stores title
 * sizes that setPriceText does not read. Until diffSize is set true, prices are shown as plain
 * text.
 */
package com.taobao.cart.protocol.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * 价格文字：货币符号、整数与小数部分可用不同字号
 */
public class DiffSizeTextUtils {
    /**
     * Process-wide settings: every setPriceText call reads the values last set, whoever set them.
     */
    private static boolean sPriceDiffSize;
    private static int sMoneySymbolSize;
    private static int sIntegerSize;
    private static int sDecimalSize;
    private static boolean sTitleDiffSize;
    private static int sTitleTextSize;
    private static int sTitleCountSize;

    public static void setPriceTextParam(boolean diffSize, int moneySymbolSize, int integerSize, int decimalSize) {
        sPriceDiffSize = diffSize;
        sMoneySymbolSize = moneySymbolSize;
        sIntegerSize = integerSize;
        sDecimalSize = decimalSize;
    }

    public static void setTitleTextParam(boolean diffSize, int textSize, int countSize) {
        sTitleDiffSize = diffSize;
        sTitleTextSize = textSize;
        sTitleCountSize = countSize;
    }

    public static void setPriceText(TextView textView, String price) {
        if (textView == null) {
            return;
        }
        if (!sPriceDiffSize || price == null || price.length() == 0) {
            textView.setText(price);
            return;
        }
        SpannableString text = new SpannableString(price);
        // A leading non-digit is taken as a one-character currency symbol. For "¥12.50", start is
        // 1 and dot is 3, so the symbol spans [0,1), "12" spans [1,3) and ".50" gets the decimal
        // size, dot included.
        int start = Character.isDigit(price.charAt(0)) ? 0 : 1;
        int dot = price.indexOf('.');
        int end = dot >= 0 ? dot : price.length();
        if (start > 0) {
            // The true flag makes each size a dip value.
            text.setSpan(new AbsoluteSizeSpan(sMoneySymbolSize, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new AbsoluteSizeSpan(sIntegerSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < price.length()) {
            text.setSpan(new AbsoluteSizeSpan(sDecimalSize, true), end, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
    }
}
