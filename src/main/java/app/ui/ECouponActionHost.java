package app.ui;

import android.view.View;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

/**
 * Actions on an e-coupon row.
 */
interface ECouponActionHost {

    /** A row's detail view (tagged with its coupon) was tapped, or the row's coupon was chosen. */
    interface SelectListener {
        void onDetailClick(View view);

        void onCouponSelected(View row, ECouponCouponDetail coupon);
    }
}
