package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Takes a reloaded cart into the reach-quantity screen: the card follows it; a failed load shows
 * its message and leaves the shared state IDLE.
 */
final class CartLoadCallback implements CartResultListener {
    private final ReachQtyPromotionFragment fragment;

    CartLoadCallback(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCartResult(ShoppingCartV4 result) {
        fragment.progressBar.setVisibility(View.GONE);
        if (ApiResultCode.API0001.toString().equals(result.getReturnCode())) {
            fragment.cart = result;
            CartState.getInstance().state = CartStateValues.LOADED;
            fragment.bindCartToItems();
        } else {
            CartState.getInstance().state = CartStateValues.IDLE;
            ReachQtyPromotionFragment.showMessageDialog(fragment, result.getMessage(), null);
        }
    }
}
