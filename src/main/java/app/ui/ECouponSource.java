package app.ui;

/**
 * Where an e-coupon detail was opened from.
 */
enum ECouponSource {
    FROM_SHOPPING_CART
}
