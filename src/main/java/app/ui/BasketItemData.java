package app.ui;

/**
 * One row of the cart page's list.
 */
class BasketItemData {
}
