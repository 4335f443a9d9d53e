package com.torlanix.data.model.ecoupon;

/**
 * A coupon the member holds: its own id (Id), its e-coupon id (ECouponId) and title.
 */
public class ECouponCouponDetail {
    public int Id;
    public int ECouponId;
    public String Title;

    public int getId() {
        return Id;
    }

    public int getECouponId() {
        return ECouponId;
    }

    public String getTitle() {
        return Title;
    }
}
