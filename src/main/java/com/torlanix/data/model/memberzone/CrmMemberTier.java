/*
 * Holds a member tier's title and lets Android carry it in a Parcel; the parcel constructor reads
 * back exactly the one string that writeToParcel writes, null included.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member tier of the shop's member programme.
 */
public class CrmMemberTier implements Parcelable {
    public String Title;

    public CrmMemberTier() {
    }

    protected CrmMemberTier(Parcel in) {
        Title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild tiers from a Parcel, so it must stay public,
     * static and final.
     */
    public static final Creator<CrmMemberTier> CREATOR = new Creator<CrmMemberTier>() {
        @Override
        public CrmMemberTier createFromParcel(Parcel in) {
            return new CrmMemberTier(in);
        }

        @Override
        public CrmMemberTier[] newArray(int size) {
            return new CrmMemberTier[size];
        }
    };
}
