/*
 * Identity record for a user, built directly or from a response whose data.items array supplies
 * the id, avatar URL and nickname from its first element only.
 */
package com.taobao.sns.app.user;

import in.srain.cube.request.JsonData;

public class WankeUserInfo {

    public WankeUserInfo(String id, String url, String wankeNick) {
        this.wankeId = id;
        this.avatarUrl = url;
        this.wankeNick = wankeNick;
    }

    public WankeUserInfo(JsonData jsonData) {
        JsonData dd = jsonData.optJson("data").optJson("items").optJson(0);
        wankeId = dd.optString("id");
        avatarUrl = dd.optString("avatar_url");
        wankeNick = dd.optString("nick");
    }

    public String wankeId;
    public String avatarUrl;
    public String wankeNick;

}
