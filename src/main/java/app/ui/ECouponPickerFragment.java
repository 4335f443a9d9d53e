package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The cart's e-coupon picker, a screen of its own that the cart page opens: its ECouponOwner lists
 * the shop's e-coupons; choosing one stores it and closes the picker, back to the cart page.
 */
public class ECouponPickerFragment extends BaseFragment {
    final ECouponHost couponHost = new ECouponHost();
    final CouponSelectionState couponState = new CouponSelectionState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        new ECouponOwner(this).load(list);
        return list;
    }
}
