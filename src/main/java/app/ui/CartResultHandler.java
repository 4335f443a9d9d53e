/*
 * Turns a parsed cart answer into UI on the cart page. It hides the fragment's progress bar and
 * resets the shared CartState to IDLE. Then, by return code, it stores the cart and shows it,
 * shows a message dialog, or shows a confirm dialog.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

final class CartResultHandler implements CartResultListener {
    /**
     * Package-visible so the dialog listeners built here can reach the fragment through this
     * handler.
     */
    final ShoppingCartPageFragment fragment;

    CartResultHandler(ShoppingCartPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCartResult(ShoppingCartV4 result) {
        // A null progress bar skips the whole result, state reset included.
        if(fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
            // CartState.json holds this answer now; only a cart that is shown (onCartLoaded) marks it LOADED.
            CartState.getInstance().state = CartStateValues.IDLE;
            ApiResultCode returnCode = EnumHelper.fromCode(result.getReturnCode(), ApiResultCode.values());
            // Codes unknown to ApiResultCode give null and are skipped.
            if(returnCode != null) {
                switch(returnCode) {
                    case API0001: {
                        fragment.cart = result;
                        ShoppingCartPageFragment.onCartLoaded(fragment);
                        break;
                    }
                    case API0002: {
                        ShoppingCartPageFragment.showMessageDialog(fragment, result.getMessage(), new CloseClickListener(this));
                        break;
                    }
                    case API0003: {
                        // The confirm dialog gets two listeners; the open-cart one starts
                        // CartActivity with CLEAR_TOP.
                        ShoppingCartPageFragment.showConfirmDialog(fragment, result.getMessage(), new ContinueClickListener(this), new OpenCartClickListener(this));
                        break;
                    }
                }
            }
        }
    }
}
