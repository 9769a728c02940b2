/*
 * Parcelable tag attached to an image, with item id, URL, type, x/y position and a name, built
 * empty, from JSON or from a Parcel; getName returns a width-limited display form of the name.
 */
package com.taobao.sns.app.issue;

import android.os.Parcel;
import android.os.Parcelable;

import in.srain.cube.request.JsonData;

public class IssueImgTag implements Parcelable {
    public String nid;
    public String itemUrl;
    public int type;
    public int x;
    public int y;
    private String mName;

    public IssueImgTag() {

    }

    /**
     * Field order must match writeToParcel: name, type, nid, x, y.
     */
    public IssueImgTag(Parcel in) {
        mName = in.readString();
        type = in.readInt();
        nid = in.readString();
        x = in.readInt();
        y = in.readInt();
    }

    /**
     * Missing JSON keys fall back to the defaults of optString and optInt.
     */
    public IssueImgTag(JsonData jsonData) {
        nid = jsonData.optString("nid");
        mName = jsonData.optString("name");
        type = jsonData.optInt("type");
        x = jsonData.optInt("x");
        y = jsonData.optInt("y");
        itemUrl = jsonData.optString("item_url");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(type);
        dest.writeString(nid);
        dest.writeInt(x);
        dest.writeInt(y);
    }

    public static final Creator<IssueImgTag> CREATOR = new Creator<IssueImgTag>() {
        @Override
        public IssueImgTag createFromParcel(Parcel in) {
            return new IssueImgTag(in);
        }

        @Override
        public IssueImgTag[] newArray(int size) {
            return new IssueImgTag[size];
        }
    };

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        // characters outside Latin-1 count double; cut off beyond a width of 20
        int length = 0;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < mName.length(); i++) {
            char c = mName.charAt(i);
            if (c < 256) {
                length++;
            } else {
                length += 2;
            }

            // Length only grows, so once a character pushes it past 20 nothing more is appended.
            // Example: eleven CJK characters reach 20 after ten, the eleventh makes 22, giving ten
            // characters plus "...".
            if (length <= 20) {
                sb.append(c);
            }

        }

        // Length counts the whole name, so any name wider than 20 gets the ellipsis; e.g. 25 ASCII
        // letters give the first 20 plus "...".
        if (length > 20) {
            sb.append("...");
        }
        return sb.toString();
    }
}
