/*
 * Wraps a sale page's id, price and image URL in a nested SalePage, the form BasketOwnerFragment
 * passes to the basket view's addSalePageItem.
 */
package app.ui;

/**
 * A sale page as it goes into the basket.
 */
final class BasketItemInfo {
    final SalePage salePage;

    BasketItemInfo(int salePageId, Double price, String imageUrl) {
        this.salePage = new SalePage(salePageId, price, imageUrl);
    }

    static final class SalePage {
        private final int salePageId;
        /**
         * Boxed, so a null price passes through unchanged and readers that unbox it must check.
         */
        private final Double price;
        private final String imageUrl;

        SalePage(int salePageId, Double price, String imageUrl) {
            this.salePageId = salePageId;
            this.price = price;
            this.imageUrl = imageUrl;
        }

        int getSalePageId() {
            return salePageId;
        }

        Double getPrice() {
            return price;
        }

        String getSalePageImageUrl() {
            return imageUrl;
        }
    }
}
