/*
 * Holds one installment choice and moves it between screens as a Parcelable. writeToParcel writes
 * the id and then the display name, the parcel constructor reads them back in that order, and
 * CREATOR calls that constructor.
 */
package com.torlanix.data.model.installment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installment choice of the shop: its id and display name.
 */
public class InstallmentShopInstallmentList implements Parcelable {
    public int Id;
    public String DisplayName;

    public InstallmentShopInstallmentList() {
    }

    /**
     * Reads Id before DisplayName, matching writeToParcel; if the order is changed in only one
     * place, the values read back wrong.
     */
    protected InstallmentShopInstallmentList(Parcel in) {
        Id = in.readInt();
        DisplayName = in.readString();
    }

    public int getId() {
        return Id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(DisplayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, as when
     * ShopInstallmentActivity reads its extra.
     */
    public static final Creator<InstallmentShopInstallmentList> CREATOR =
            new Creator<InstallmentShopInstallmentList>() {
        @Override
        public InstallmentShopInstallmentList createFromParcel(Parcel in) {
            return new InstallmentShopInstallmentList(in);
        }

        @Override
        public InstallmentShopInstallmentList[] newArray(int size) {
            return new InstallmentShopInstallmentList[size];
        }
    };
}
