package com.torlanix.data.model.ranking;

import java.util.List;

/**
 * The shop's best sellers of a period, as sale-page ids in rank order.
 */
public class SaleRanking {
    public String ReturnCode;
    public String Period;
    public List<Long> SalePageIdList;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getPeriod() {
        return Period;
    }

    public List<Long> getSalePageIdList() {
        return SalePageIdList;
    }
}
