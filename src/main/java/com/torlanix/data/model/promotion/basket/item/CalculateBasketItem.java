package com.torlanix.data.model.promotion.basket.item;

import java.util.List;

/**
 * The body of a basket calculation: shop, promotion and the lines (read from a
 * {@link BasicBasketItem} through Gson; the picture and SKU text are left out).
 */
public class CalculateBasketItem {
    public int ShopId;
    public int PromotionId;
    public List<SalePage> SalePageList;

    /** One line to calculate. */
    public static class SalePage {
        public long SalePageId;
        public long SaleProductSKUId;
        public int Qty;
        public Double Price;
    }
}
