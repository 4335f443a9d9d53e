/*
 * Models the v4 cart answer as a return code and message around ShoppingCartData, which holds the
 * grouped lines, the reach-quantity promotions, the totals and the shop's installment list.
 * getShoppingCartData returns the field named Data, so the getter name and the field name differ.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.List;

/**
 * The shopping cart (v4): a return code, a message and the cart's data.
 */
public class ShoppingCartV4 {
    public String ReturnCode;
    public String Message;
    public ShoppingCartData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShoppingCartData getShoppingCartData() {
        return Data;
    }

    /** The cart's lines in groups, its reach-quantity promotions, its totals and the shop's installments. */
    public static class ShoppingCartData {
        public List<ReachQtyPromotionList> ReachQtyPromotionList;
        public List<SalePageGroupList> SalePageGroupList;
        /**
         * The totals are boxed and may be null, so check for null before unboxing; for example,
         * adding a null TotalQty to an int throws.
         */
        public Integer TotalQty;
        public Double TotalPrice;
        public Double TotalDiscount;
        public Double TotalPayment;
        /**
         * Has no getter; read it through the public field.
         */
        public List<InstallmentShopInstallmentList> ShopInstallmentList;

        public List<ReachQtyPromotionList> getReachQtyPromotionList() {
            return ReachQtyPromotionList;
        }

        public List<SalePageGroupList> getSalePageGroupList() {
            return SalePageGroupList;
        }

        public Integer getTotalQty() {
            return TotalQty;
        }

        public Double getTotalPrice() {
            return TotalPrice;
        }

        public Double getTotalDiscount() {
            return TotalDiscount;
        }

        public Double getTotalPayment() {
            return TotalPayment;
        }
    }
}
