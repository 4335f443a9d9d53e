/*
 * Moves one layout entry as a Parcelable, including its two optional nested objects. Before each
 * nested object, writeToParcel writes a presence byte, and the parcel constructor reads that byte
 * to decide whether to build the object. Only FullUrl, and then TargetId and TargetType, are
 * carried.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One layout entry: title, picture and what a tap opens.
 */
public class LayoutTemplateData implements Parcelable {
    public String Title;
    public PicturePath PicturePath;
    public TargetInfo TargetInfo;

    public LayoutTemplateData() {
    }

    protected LayoutTemplateData(Parcel in) {
        Title = in.readString();
        // A non-zero byte means a PicturePath follows; zero leaves the field null.
        if (in.readByte() != 0) {
            PicturePath = new PicturePath();
            PicturePath.FullUrl = in.readString();
        }
        if (in.readByte() != 0) {
            TargetInfo = new TargetInfo();
            TargetInfo.TargetId = in.readString();
            TargetInfo.TargetType = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        // With PicturePath null and TargetInfo set, the parcel holds Title, 0, 1, TargetId and
        // TargetType.
        dest.writeByte((byte) (PicturePath != null ? 1 : 0));
        if (PicturePath != null) {
            dest.writeString(PicturePath.FullUrl);
        }
        dest.writeByte((byte) (TargetInfo != null ? 1 : 0));
        if (TargetInfo != null) {
            // TargetId comes before TargetType here and in the parcel constructor, and the two
            // must keep the same order.
            dest.writeString(TargetInfo.TargetId);
            dest.writeString(TargetInfo.TargetType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LayoutTemplateData> CREATOR = new Creator<LayoutTemplateData>() {
        @Override
        public LayoutTemplateData createFromParcel(Parcel in) {
            return new LayoutTemplateData(in);
        }

        @Override
        public LayoutTemplateData[] newArray(int size) {
            return new LayoutTemplateData[size];
        }
    };

    /** The picture; FullUrl has no scheme (it starts with "//"). */
    public static class PicturePath {
        public String FullUrl;
    }

    /** What a tap opens: the target's type and id. */
    public static class TargetInfo {
        public String TargetId;
        public String TargetType;
    }
}
