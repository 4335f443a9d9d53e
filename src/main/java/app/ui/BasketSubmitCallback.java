/*
 * Receives the basket calculation reply and hands it to BasketContainerView.updatePromotionTitles
 * only when both titles are present; otherwise the titles already shown stay.
 */
package app.ui;

import com.torlanix.data.model.promotion.basket.Basket;

/**
 * Shows a calculated basket's discount and condition titles.
 */
final class BasketSubmitCallback extends BaseSubscriber {
    private final BasketContainerView view;

    BasketSubmitCallback(BasketContainerView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object object) {
        // Assumes the call emits a Basket; any other type throws ClassCastException here.
        Basket basket = (Basket) object;
        if (basket.getData() != null && basket.getData().getPromotionDiscountTitle() != null
                && basket.getData().getPromotionConditionTitle() != null) {
            BasketContainerView.updatePromotionTitles(view, basket);
        }
    }
}
