package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * A reach-quantity promotion in the cart: the sale pages it covers, its conditions as
 * calculated from the cart's lines, and the covered quantity and payment.
 */
public class ReachQtyPromotionList {
    public Long PromotionId;
    public String Title;
    public List<Long> SalePageIdList;
    public List<CalculatedCondition> CalculatedConditions;
    public Integer TotalQty;
    public Double TotalPayment;

    public Long getPromotionId() {
        return PromotionId;
    }

    public String getTitle() {
        return Title;
    }

    public List<Long> getSalePageIdList() {
        return SalePageIdList;
    }

    public List<CalculatedCondition> getCalculatedConditions() {
        return CalculatedConditions;
    }

    public Integer getTotalQty() {
        return TotalQty;
    }

    public Double getTotalPayment() {
        return TotalPayment;
    }
}
