package com.torlanix.data.model.promotion.basket.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on basket as the app keeps it: shop, promotion and its lines.
 */
public class BasicBasketItem {
    public int ShopId;
    public int PromotionId;
    public List<BasicBasketSalePageList> SalePageList = new ArrayList<>();

    public int getShopId() {
        return ShopId;
    }

    public void setShopId(int shopId) {
        ShopId = shopId;
    }

    public int getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(int promotionId) {
        PromotionId = promotionId;
    }

    /** The lines, never null; changes go straight into the basket. */
    public List<BasicBasketSalePageList> getSalePageList() {
        if (SalePageList == null) {
            SalePageList = new ArrayList<>();
        }
        return SalePageList;
    }
}
