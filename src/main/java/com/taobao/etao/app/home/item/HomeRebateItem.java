/*
 * Parses one rebate product from the "data" object into display strings. Prices get a "￥" prefix,
 * a non-empty sales count is wrapped as "已售N件", and the sold-out flag is set when the integer is
 * positive. When a flag image with nonzero size is given, its width is scaled and blank space is
 * prepended to the title to make room for it.
 */
package com.taobao.etao.app.home.item;

import android.text.TextUtils;

import com.taobao.sns.Constants;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.util.LocalDisplay;

public class HomeRebateItem extends HomeBaseItem {

    public boolean isSoldOut = false; // 商品是否被抢光
    public String nid; // 商品id
    public String title;
    public String img; // 商品图片
    public String originPrice; // 商品原价
    public String currentPrice; // 商品返利价
    public String displaySales; // 已售
    public String displayRebate; // 返多少
    public String src;
    public String flagUrl;
    public int flagWidth;

    public HomeRebateItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        SafeJSONObject obj = data.optJSONObject("data");
        nid = obj.optString("id");
        title = obj.optString("title");
        img = CommonUtils.imageUrl(obj.optString("img"));
        originPrice = "￥" + obj.optString("sourcePrice");
        currentPrice = "￥" + obj.optString("rebatePrice");
        displaySales = obj.optString("sales");
        if (!TextUtils.isEmpty(displaySales)) {
            displaySales = "已售" + displaySales + "件";
        }
        displayRebate = obj.optString("displayRebate");
        isSoldOut = obj.optInt("isSoldOut") > 0;
        src = obj.optString("src");
        flagUrl = obj.optString("flag_url");
        int width = obj.optInt("flag_width");
        int height = obj.optInt("flag_height");
        // Height must be nonzero because it is the divisor below. Example: a 48x24 flag gives
        // 48*12/24 = 24dp, with integer division dropping any fraction, and the result is then
        // converted to pixels.
        if (!TextUtils.isEmpty(flagUrl) && width != 0 && height != 0) {
            // 按12dp高度等比缩放旗标宽度，并在标题前留出对应空白
            width = width * 12 / height;
            flagWidth = LocalDisplay.dp2px(width);
            title = Constants.getFlagBlank(flagWidth) + title;
        }
    }
}
