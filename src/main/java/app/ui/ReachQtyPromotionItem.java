package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * The reach-quantity grid's card: the cart and the promotion's part of it.
 */
final class ReachQtyPromotionItem {
    ShoppingCartV4 cart;
    long promotionId;
    /** Null while the cart holds nothing of the promotion. */
    ReachQtyPromotionList promotionList;
}
