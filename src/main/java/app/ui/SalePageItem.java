package app.ui;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * A sale page of the reach-quantity grid.
 */
final class SalePageItem {
    final SalePageShort salePage;

    SalePageItem(SalePageShort salePage) {
        this.salePage = salePage;
    }
}
