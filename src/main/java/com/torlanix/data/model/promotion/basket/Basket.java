/*
 * Groups the return code and message of a basket calculation with a nested Data of titles and
 * totals; callers reach the totals through getData, which returns null if no Data was set.
 */
package com.torlanix.data.model.promotion.basket;

/**
 * A calculated add-on basket: the promotion's discount and condition titles and the totals.
 */
public class Basket {
    public String ReturnCode;
    public String Message;
    public Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }

    /** Titles and totals of the basket. */
    public static class Data {
        public String PromotionDiscountTitle;
        public String PromotionConditionTitle;
        /**
         * These totals are primitives, so a total that is never set reads as 0 rather than null,
         * and an unset quantity cannot be told apart from a real 0.
         */
        public int TotalQty;
        public double TotalPrice;
        public double TotalDiscount;
        public double TotalPayment;

        public String getPromotionDiscountTitle() {
            return PromotionDiscountTitle;
        }

        public String getPromotionConditionTitle() {
            return PromotionConditionTitle;
        }

        public int getTotalQty() {
            return TotalQty;
        }

        public double getTotalPrice() {
            return TotalPrice;
        }

        public double getTotalDiscount() {
            return TotalDiscount;
        }

        public double getTotalPayment() {
            return TotalPayment;
        }
    }
}
