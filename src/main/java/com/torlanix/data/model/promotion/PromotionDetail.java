package com.torlanix.data.model.promotion;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * A promotion with one page of the sale pages it covers (TotalSize counts them all).
 */
public class PromotionDetail {
    public String ReturnCode;
    public int PromotionId;
    public String Title;
    public int TotalSize;
    public ArrayList<SalePageShort> TargetSalePageList;

    public String getReturnCode() {
        return ReturnCode;
    }

    public int getPromotionId() {
        return PromotionId;
    }

    public String getTitle() {
        return Title;
    }

    public int getTotalSize() {
        return TotalSize;
    }

    public ArrayList<SalePageShort> getTargetSalePageList() {
        return TargetSalePageList;
    }
}
