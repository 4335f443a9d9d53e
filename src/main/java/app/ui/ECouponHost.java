package app.ui;

/**
 * Keeps the e-coupon chosen in the picker.
 */
final class ECouponHost {
    int selectedECouponSlaveId;

    void setSelectedECouponSlaveId(int id) {
        this.selectedECouponSlaveId = id;
    }
}
