/*
 * Parcelable message record holding id, subject, content and inputtime strings plus an int status.
 * writeToParcel and CREATOR must agree on the order and the type of each field: string, int,
 * string, string, string.
 */
package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User message: status 0 = unread, content is HTML, inputtime is in epoch seconds.
 */
public class UnReadMsgInfo implements Parcelable {
    private String id;
    private int status;
    private String subject;
    private String content;
    private String inputtime;

    public static final Creator<UnReadMsgInfo> CREATOR = new Creator<UnReadMsgInfo>() {
        @Override
        public UnReadMsgInfo createFromParcel(Parcel in) {
            // The fields are set directly because they have no setters.
            UnReadMsgInfo info = new UnReadMsgInfo();
            info.id = in.readString();
            // readInt matches the writeInt used for status; reading it with readString would shift
            // every later field.
            info.status = in.readInt();
            info.subject = in.readString();
            info.content = in.readString();
            info.inputtime = in.readString();
            return info;
        }

        @Override
        public UnReadMsgInfo[] newArray(int size) {
            return new UnReadMsgInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getInputtime() {
        return inputtime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(subject);
        dest.writeString(content);
        dest.writeString(inputtime);
    }
}
