/*
 * Holds one configuration entry: an app key, id, content, image, URL, title and an enable flag.
 * The fields are public and also have getters and setters, so direct access and the accessors read
 * and write the same values.
 */
package com.telnenor.aladdin.app.model;

/**
 * 后台配置 Object
 */
public class TmsConfigItem {
    public String appkey;

    public String id;

    public String content;

    public String img;

    public String url;

    public String title;

    /**
     * isEnable returns false until setEnable(true) is called or the field is written directly.
     */
    public boolean enable;

    public String getAppkey() {
        return appkey;
    }
    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
