/*
 * The short form of a sale page that search pages, rankings, promotions and list-tap events pass
 * around, made parcelable. Fields are written and read in the order SalePageId, Title, Price,
 * PicUrl, and both sides must keep that order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sale page as a list shows it: id, title, price and picture.
 */
public class SalePageShort implements Parcelable {
    public int SalePageId;
    public String Title;
    public Double Price;
    public String PicUrl;

    public SalePageShort() {
    }

    protected SalePageShort(Parcel in) {
        SalePageId = in.readInt();
        Title = in.readString();
        // Price goes through readValue, which matches the tagged form that writeValue produced and
        // keeps a null price null; reading it with readDouble would not match what writeToParcel
        // wrote.
        Price = (Double) in.readValue(Double.class.getClassLoader());
        PicUrl = in.readString();
    }

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public Double getPrice() {
        return Price;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SalePageId);
        dest.writeString(Title);
        dest.writeValue(Price);
        dest.writeString(PicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SalePageShort> CREATOR = new Creator<SalePageShort>() {
        @Override
        public SalePageShort createFromParcel(Parcel in) {
            return new SalePageShort(in);
        }

        @Override
        public SalePageShort[] newArray(int size) {
            return new SalePageShort[size];
        }
    };
}
