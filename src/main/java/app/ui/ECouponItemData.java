package app.ui;

/**
 * A cart row that shows a promotion topic.
 */
final class ECouponItemData extends BasketItemData {
    final PromotionItemData promotion;

    ECouponItemData(PromotionItemData promotion) {
        this.promotion = promotion;
    }
}
