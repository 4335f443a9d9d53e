/*
 * Carries a push or link target between components as a Parcelable of two strings. The parcel
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild the message.
 */
package com.torlanix.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push or deep-link message: what to open (TargetType) and its argument (CustomField1).
 */
public class NotifyMessage implements Parcelable {
    public String TargetType;
    public String CustomField1;

    public NotifyMessage() {
    }

    /**
     * The read order must match writeToParcel, TargetType then CustomField1, or the two values
     * swap.
     */
    protected NotifyMessage(Parcel in) {
        TargetType = in.readString();
        CustomField1 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TargetType);
        dest.writeString(CustomField1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
