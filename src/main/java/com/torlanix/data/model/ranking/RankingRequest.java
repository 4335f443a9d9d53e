package com.torlanix.data.model.ranking;

import java.util.List;

/**
 * The body of a ranking-data call: shop, period, how many, and the ranked sale-page ids.
 */
public class RankingRequest {
    public int ShopId;
    public String Period;
    public int Count;
    public List<Long> SalePageIds;

    public RankingRequest() {
    }

    public RankingRequest(int shopId, String period, int count, List<Long> salePageIds) {
        ShopId = shopId;
        Period = period;
        Count = count;
        SalePageIds = salePageIds;
    }
}
