/*
 * Display data for one icon entry, built either from local values with an int image id or from a
 * TmsConfigItem that supplies an image URL instead.
 */
package com.telnenor.aladdin.app.model;

public class IconItemData {
    public String id;
    public String imgUrl;
    public String url;
    public int imgId;
    public String title;
    public boolean isNew;

    public IconItemData(String id, String url, String title, int imgId) {
        this.id = id;
        this.url = url;
        this.imgId = imgId;
        imgUrl = null;
        this.title = title;
        isNew = false;
    }

    public IconItemData(TmsConfigItem item) {
        // A null item leaves every field at its Java default: null strings, imgId 0 and isNew
        // false.
        if (item != null) {
            id = item.id;
            url = item.url;
            imgId = 0;
            imgUrl = item.img;
            title = item.title;
            isNew = false;
        }
    }
}
