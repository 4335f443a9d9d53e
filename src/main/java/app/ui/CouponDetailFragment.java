package app.ui;

/**
 * The coupon detail page; keeps its coupon arguments.
 */
public class CouponDetailFragment extends BaseFragment {
}
