package app.ui;

import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;

/**
 * What BasketContainerView holds: the basket's lines (sent for calculation), whether the last
 * added line raised an existing one, and whether the panel is open or moving.
 */
final class BasketData {
    final BasicBasketItem basketItem = new BasicBasketItem();
    boolean found;
    boolean opened;
    boolean animating;
    final int shopId;

    /** The buyer channel is not part of the calculation request. */
    BasketData(int shopId, int buyerChannelId) {
        this.shopId = shopId;
        basketItem.setShopId(shopId);
    }
}
