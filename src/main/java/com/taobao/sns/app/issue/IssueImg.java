/*
 * Parcelable holder for one post image: its local file path, the URL assigned after upload, and a
 * list of IssueImgTag entries.
 */
package com.taobao.sns.app.issue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IssueImg implements Parcelable {

    public String imgPath;

    public String url;
    public ArrayList<IssueImgTag> tags;

    public IssueImg() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; tags always ends up as a non-null list.
     */
    public IssueImg(Parcel in) {
        imgPath = in.readString();
        url = in.readString();
        if (tags == null) {
            tags = new ArrayList<IssueImgTag>();
        } else {
            tags.clear();
        }
        in.readList(tags, IssueImgTag.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeString(url);
        dest.writeList(tags);
    }

    /**
     * Factory Android uses to rebuild IssueImg objects from a Parcel.
     */
    public static final Creator<IssueImg> CREATOR = new Creator<IssueImg>() {
        @Override
        public IssueImg createFromParcel(Parcel in) {
            return new IssueImg(in);
        }

        @Override
        public IssueImg[] newArray(int size) {
            return new IssueImg[size];
        }
    };
}
