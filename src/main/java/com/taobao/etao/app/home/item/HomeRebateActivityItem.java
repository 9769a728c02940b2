/*
 * Parses one rebate activity from the "data" object into display-ready fields. Image URLs pass
 * through CommonUtils.imageUrl, the name and time limit are joined into one styled title, and both
 * prices gain a "￥" prefix.
 */
package com.taobao.etao.app.home.item;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.util.CommonUtils;

public class HomeRebateActivityItem extends HomeBaseItem {

    private String mName;

    public String tagImg;
    public String logo;
    public String img;
    public String name;
    public SpannableString title;
    public CharSequence des;
    public String currentPrice; // "￥"需要在代码中添加
    public String originPrice; // "￥"需要在代码中添加
    public String moreInfo;
    public String src;

    public HomeRebateActivityItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        SafeJSONObject obj = data.optJSONObject("data");
        tagImg = obj.optString("tagImg");
        mName = obj.optString("name");
        logo = CommonUtils.imageUrl(obj.optString("logo"));
        img = CommonUtils.imageUrl(obj.optString("img"));

        /* 用富文本把 name 和 timeLimit 结合在一起 */
        name = obj.optString("name");
        String timeLimitStr = obj.optString("timeLimit");

        // The name is coloured 0xff000000, the time limit from name.length() to the end is
        // coloured 0xfff20044, and the whole title is bold. Example: name "Sale" with limit "2
        // days" gives "Sale2 days", where characters 0 to 3 take the first colour, 4 to 9 take the
        // second, and all ten are bold.
        title = new SpannableString(name + timeLimitStr);
        title.setSpan(new ForegroundColorSpan(0xff000000), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(0xfff20044), name.length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);

        // This local title shadows the field, so des joins the JSON title and saleTitle as plain
        // text.
        String title = obj.optString("title");
        String saleTitle = obj.optString("saleTitle");
        des = title + saleTitle;
        originPrice = "￥" + obj.optString("sourcePrice");
        String rebatePrice = obj.optString("rebatePrice");

        currentPrice = "￥" + rebatePrice;

        moreInfo = obj.optString("displayRebate");
        src = obj.optString("src");

    }
}
