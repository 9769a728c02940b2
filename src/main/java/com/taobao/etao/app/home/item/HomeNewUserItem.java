/*
 * Parses the new-user entries. Each object in the "data" array becomes a NewUserInfo with image,
 * title and link, kept in userInfoLists in array order.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeNewUserItem extends HomeBaseItem {
    public List<NewUserInfo> userInfoLists = new ArrayList<NewUserInfo>();

    public HomeNewUserItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        userInfoLists.clear();
        SafeJSONArray dataArray = data.optJSONArray("data");
        int length = dataArray.length();
        for(int i = 0; i < length; i++) {
            HomeNewUserItem.NewUserInfo newUserInfo = new NewUserInfo(dataArray.optJSONObject(i));
            userInfoLists.add(newUserInfo);
        }
    }

    public static class NewUserInfo {

        public String img;
        public String title;
        public String src;

        public NewUserInfo(SafeJSONObject jsonData) {
            // NewUserInfo copies the three strings as read, without passing img through
            // CommonUtils.imageUrl as some other items do.
            img = jsonData.optString("img");
            title = jsonData.optString("title");
            src = jsonData.optString("src");
        }
    }
}
