/*
 * Receives the cart response as a JSON string and caches the raw text in CartState for later
 * rebinding. It parses the text into a ShoppingCartV4 on the owning fragment, then passes that
 * object to the callback if one was given.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

final class ShoppingCartSubscriber extends BaseSubscriber {
    private ShoppingCartBaseFragment owner;
    private CartResultListener       callback;

    ShoppingCartSubscriber(ShoppingCartBaseFragment shoppingCartBaseFragment, CartResultListener callback) {
        owner = shoppingCartBaseFragment;
        this.callback = callback;
    }

    @Override
    public void onNext(Object object) {
        // Throws ClassCastException unless the stream emits strings.
        String json = (String) object;
        CartState.getInstance().json = json;
        JsonElement ele = new JsonParser().parse(json);
        owner.shoppingCart = JsonHolder.gson.fromJson(ele, ShoppingCartV4.class);
        if (callback != null) {
            callback.onCartResult(owner.shoppingCart);
        }
    }
}
