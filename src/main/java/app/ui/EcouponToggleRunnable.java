package app.ui;

/**
 * Action of the e-coupon switch row: flips and sends the ECoupon switch.
 */
final class EcouponToggleRunnable implements Runnable {
    private PushSettingsFragment fragment;

    EcouponToggleRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        PushSettingsFragment.toggleEcoupon(this.fragment);
    }
}
