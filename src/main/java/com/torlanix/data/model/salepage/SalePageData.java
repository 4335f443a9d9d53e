/*
 * Makes a sale page's own data parcelable: writeToParcel and the parcel constructor walk the four
 * fields in the same order, Id, Title, ShopName, Price, and adding or moving a field on one side
 * only makes every later field read the wrong bytes.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page's own data: id, title, shop name and price.
 */
public class SalePageData implements Parcelable {
    public int Id;
    public String Title;
    public String ShopName;
    public Double Price;

    public SalePageData() {
    }

    protected SalePageData(Parcel in) {
        Id = in.readInt();
        Title = in.readString();
        ShopName = in.readString();
        // writeValue and readValue carry a type tag, so a null Price comes back as null rather
        // than as 0.
        Price = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Title);
        dest.writeString(ShopName);
        dest.writeValue(Price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageData> CREATOR = new Creator<SalePageData>() {
        @Override
        public SalePageData createFromParcel(Parcel in) {
            return new SalePageData(in);
        }

        @Override
        public SalePageData[] newArray(int size) {
            return new SalePageData[size];
        }
    };
}
