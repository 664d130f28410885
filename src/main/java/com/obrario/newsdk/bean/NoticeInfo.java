/*
 * Notice record of five strings (url, type, thumb, title, content) that can travel in a Parcel.
 * writeToParcel writes the fields in one order and CREATOR reads them back in the same order, so
 * the two must change together.
 */
package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Login notice: type "1" shows only the picture (thumb), content is HTML.
 */
public class NoticeInfo implements Parcelable {
    private String url;
    private String type;
    private String thumb;
    private String title;
    private String content;

    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel(Parcel in) {
            // Relies on the implicit no-argument constructor. Adding any other constructor would
            // need an explicit empty one here.
            NoticeInfo info = new NoticeInfo();
            info.url = in.readString();
            info.type = in.readString();
            info.thumb = in.readString();
            info.title = in.readString();
            info.content = in.readString();
            return info;
        }

        @Override
        public NoticeInfo[] newArray(int size) {
            return new NoticeInfo[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If two of these lines are swapped, those two fields are silently swapped when the parcel
        // is read.
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(thumb);
        dest.writeString(title);
        dest.writeString(content);
    }
}
