/*
 * Carries a shop member card's code and makes it parcelable, so it can be put in an Intent or
 * Bundle; writeToParcel and the parcel constructor each handle just that one string, null
 * included.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member's card with the shop: its code.
 */
public class CrmShopMemberCardData implements Parcelable {
    public String Code;

    public CrmShopMemberCardData() {
    }

    protected CrmShopMemberCardData(Parcel in) {
        Code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name when a card is unparcelled; newArray serves typed arrays of cards.
     */
    public static final Creator<CrmShopMemberCardData> CREATOR = new Creator<CrmShopMemberCardData>() {
        @Override
        public CrmShopMemberCardData createFromParcel(Parcel in) {
            return new CrmShopMemberCardData(in);
        }

        @Override
        public CrmShopMemberCardData[] newArray(int size) {
            return new CrmShopMemberCardData[size];
        }
    };
}
