/*
 * Inflates every cart row holder and routes each holder's tap back to the cart page that owns the
 * factory.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the cart page's row holders and passes their taps on to the page.
 */
final class ViewHolderFactory {
    private final ShoppingCartPageFragment page;
    private final String source;

    ViewHolderFactory(ShoppingCartPageFragment page, String source) {
        this.page = page;
        this.source = source;
    }

    String getSource() {
        return source;
    }

    BaseViewHolder create(ViewGroup parent) {
        // Every holder uses the promotion topic row layout. Passing false leaves attaching the
        // view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_promotion_topic_row, parent, false);
        return new PromotionItemHolder(view, this);
    }

    void onItemClick(BasketItemData item) {
        page.onRowClicked(item);
    }
}
