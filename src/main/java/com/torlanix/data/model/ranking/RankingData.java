/*
 * Pairs a return code with the ranked sale pages; the getter hands back the held list itself, so
 * changes made to it show in this object.
 */
package com.torlanix.data.model.ranking;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.List;

/**
 * The ranked sale pages, in rank order.
 */
public class RankingData {
    public String ReturnCode;
    public List<SalePageShort> SalePageList;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<SalePageShort> getSalePageList() {
        return SalePageList;
    }
}
