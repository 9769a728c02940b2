/*
 * Builds one display-ready comment from its JSON: the poster via UserInfoItem, the ids, ownership,
 * time and location, and a content text. For replies, that text starts with a colored, clickable
 * @nick prefix.
 */
package com.taobao.sns.app.comment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.taobao.sns.app.user.UserInfoItem;
import com.taobao.sns.views.text.UserNameClickableSpan;

import in.srain.cube.request.JsonData;

public class CommentListItem {

    public String discussId;
    public String commentId;
    public boolean isOwner;

    public UserInfoItem postUser;

    public CharSequence contentDisplay;

    public String time;
    public String location;
    public int index;

    public CommentListItem(JsonData json) {
        postUser = new UserInfoItem(json);

        discussId = json.optString("discuss_id");
        // Falls back to obj_id when discuss_id is empty; obj_id is also the key under which
        // addComment posts the discussion id.
        if (TextUtils.isEmpty(discussId)) {
            discussId = json.optString("obj_id");
        }
        commentId = json.optString("id");
        isOwner = "1".equals(json.optString("is_owner"));

        String toUserNick = json.optString("to_user_nick");
        String content = json.optString("content");
        if (!TextUtils.isEmpty(toUserNick)) {
            toUserNick = String.format("回复@%s：", toUserNick);
            SpannableString ss = new SpannableString(toUserNick + content);
            // The spans run from index 2 to length minus 1, covering the @ and the nick but
            // neither 回复 nor the closing colon. Example: nick abc gives 回复@abc： of length 7, so
            // both spans cover indexes 2 to 6, which is @abc. The clickable span carries the
            // JSON's user_id.
            ss.setSpan(new ForegroundColorSpan(0xfff20044), 2, toUserNick.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UserNameClickableSpan(json.optString("user_id")), 2, toUserNick.length()
                            - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            contentDisplay = ss;
        } else {
            contentDisplay = content;
        }
        time = json.optString("display_gmt_create");
        location = json.optString("location");
    }

}
