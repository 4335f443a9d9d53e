package app.ui;

import android.view.View;

/**
 * Which e-coupon row is marked as chosen.
 */
final class CouponSelectionState {
    final Selection selection = new Selection();

    static final class Selection {
        View selectedView;
    }
}
