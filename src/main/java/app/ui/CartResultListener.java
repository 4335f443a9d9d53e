package app.ui;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Receives a cart that ShoppingCartBaseFragment.loadCart has loaded.
 */
interface CartResultListener {
    void onCartResult(ShoppingCartV4 cart);
}
