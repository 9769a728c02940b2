/*
 * Holds one discussion post as read from JSON: author, location and time text, images, counters,
 * flags and sharing data. The JSON constructor fills every field. The permission helpers answer
 * only from isOwner; set-top and recommend always return false.
 */
package com.taobao.sns.app.discuss;

import com.taobao.sns.app.image.ISTagImageInfo;
import com.taobao.sns.app.user.UserInfoItem;

import in.srain.cube.request.JsonData;

import java.util.List;

public class DiscussData {

    public static final int TYPE_WEB_CONTENT = 1;//网页类型

    //分享数据
    public JsonData shareData;
    public UserInfoItem userInfo;
    //拼接后的 位置和时间
    public String userDes;
    public List<ISTagImageInfo> tagImageList;


    public String discussId;
    public String topicId;
    public String content;
    public String siteName;
    public int commentNum;
    public int diggerNum;
    public boolean digged;
    /**
     * 是否为置顶状态
     */
    public boolean top;//是否置顶
    public boolean is_recommended;//头条标记


    public String title;//标题
    public int type;//类型
    public String richContent;//原始的帖子内容
    /**
     * 当前登陆用户是否是论坛发布人
     */
    public boolean isOwner;

    public DiscussData() {
    }

    public DiscussData(JsonData discuss) {
        type = discuss.optInt("type");
        // The parsed type is overwritten, so the branch below runs for every input and title and
        // richContent are always read.
        type = TYPE_WEB_CONTENT;//默认的网页类型
        if (type == TYPE_WEB_CONTENT) {
            richContent = discuss.optString("content");
            title = discuss.optString("title");
        }

        this.shareData = discuss.optJson("share");
        this.userInfo = new UserInfoItem(discuss);
        // 时间 , 地点
        this.userDes = String.format("%s %s", discuss.optString("location"), discuss.optString("gmt_create"));
        // Images are built as a list from the "images" JSON.
        this.tagImageList = ISTagImageInfo.forList(discuss.optJson("images"));

        this.discussId = discuss.optString("id");
        this.topicId = discuss.optString("site_id");
        // The same "content" value also fills richContent above.
        this.content = discuss.optString("content");
        this.siteName = discuss.optString("site_name");
        this.commentNum = discuss.optInt("comment_num");
        this.diggerNum = discuss.optInt("digg_num");
        // Digged and isOwner are true only for the exact string "1". Top and is_recommended are
        // true for any nonzero int.
        this.digged = "1".equals(discuss.optString("digg"));
        this.top = discuss.optInt("top") != 0;// 0不置顶 1 置顶
        this.is_recommended = discuss.optInt("is_recommended") == 0 ? false : true;//0普通
        this.isOwner = "1".equals(discuss.optString("is_owner"));
    }

    public boolean canSetTop() {
        return false;
    }

    public boolean canDelete() {
        return isOwner;
    }

    public boolean canRecommend() {
        return false;
    }

    public boolean isMinePost() {
        return isOwner;
    }

}
