package app.ui;

/**
 * The header above the promotion's sale pages in the reach-quantity grid.
 */
final class SalePageHeaderItem {
}
