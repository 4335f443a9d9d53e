/*
 * One cart line as the v4 cart answer gives it, with every number boxed, so any of them may be
 * null. Compare SalePageId and SaleProductSKUId with equals, since == on Long compares object
 * identity and fails for most id values.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * One cart line: sale page, SKU, title, picture, quantity, unit price and the line's total.
 */
public class SalePageList {
    public Long SalePageId;
    public Long SaleProductSKUId;
    public String Title;
    public String SkuProperty;
    public String PicUrl;
    public Integer Qty;
    public Double Price;
    public Double TotalPayment;

    public Long getSalePageId() {
        return SalePageId;
    }

    public Long getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getTitle() {
        return Title;
    }

    public String getSkuProperty() {
        return SkuProperty;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public Integer getQty() {
        return Qty;
    }

    public Double getPrice() {
        return Price;
    }

    public Double getTotalPayment() {
        return TotalPayment;
    }
}
