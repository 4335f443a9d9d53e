/*
 * One editable line of the add-on basket, held in BasicBasketItem's SalePageList and changed
 * through its setters. The first four field names match those of CalculateBasketItem.SalePage, so
 * renaming any of them stops that value carrying over when the basket is turned into a calculation
 * body.
 */
package com.torlanix.data.model.promotion.basket.item;

/**
 * One line of the add-on basket: sale page, SKU, quantity, price, picture and SKU text.
 */
public class BasicBasketSalePageList {
    public long SalePageId;
    public long SaleProductSKUId;
    public int Qty;
    /**
     * Boxed, so a line may have no price; unboxing a null Price into a double throws a
     * NullPointerException.
     */
    public Double Price;
    public String SalePageImageUrl;
    public String SkuProperty;

    public long getSalePageId() {
        return SalePageId;
    }

    public void setSalePageId(long salePageId) {
        SalePageId = salePageId;
    }

    public long getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public void setSaleProductSKUId(long saleProductSKUId) {
        SaleProductSKUId = saleProductSKUId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public void setSalePageImageUrl(String salePageImageUrl) {
        SalePageImageUrl = salePageImageUrl;
    }

    public String getSkuProperty() {
        return SkuProperty;
    }

    public void setSkuProperty(String skuProperty) {
        SkuProperty = skuProperty;
    }
}
