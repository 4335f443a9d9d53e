package com.torlanix.data.model.shoppingcart.v4;

/**
 * One condition of a reach-quantity promotion as calculated for the cart. Id 0 stands for the
 * covered lines that reach no condition.
 */
public class CalculatedCondition {
    public Long Id;
    public String Title;
    public boolean IsMatched;
    public Integer SalePageTotalQty;
    public Double TotalPayment;

    public Long getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public boolean getIsMatched() {
        return IsMatched;
    }

    public Integer getSalePageTotalQty() {
        return SalePageTotalQty;
    }

    public Double getTotalPayment() {
        return TotalPayment;
    }
}
