package com.torlanix.data.model.ecoupon;

import java.util.ArrayList;

/**
 * The coupons a member can use with the shop.
 */
public class ECouponList {
    public String ReturnCode;
    public String Message;
    public ArrayList<ECouponCouponDetail> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<ECouponCouponDetail> getData() {
        return Data;
    }
}
