package com.torlanix.data.model.search;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * One page of a sale-page search with the total number found.
 */
public class ShopSalePageBySearch {
    public String ReturnCode;
    public Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public Data getData() {
        return Data;
    }

    /** The page and the total. */
    public static class Data {
        public int TotalSize;
        public ArrayList<SalePageShort> SalePageList;

        public int getTotalSize() {
            return TotalSize;
        }

        public ArrayList<SalePageShort> getSalePageList() {
            return SalePageList;
        }
    }
}
