package com.torlanix.event.salepagelistevent;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Posted when a sale page in a list is tapped: which sale page, of which shop, at which position.
 */
public class SalePageListClickEvent {
    private final int salePageId;
    private final int shopId;
    private final int position;

    public SalePageListClickEvent(int salePageId, int shopId, int position) {
        this.salePageId = salePageId;
        this.shopId = shopId;
        this.position = position;
    }

    /** The tapped sale page (only its id is known here). */
    public SalePageShort getSalePageShort() {
        SalePageShort salePage = new SalePageShort();
        salePage.SalePageId = salePageId;
        return salePage;
    }

    public int getShopId() {
        return shopId;
    }

    public int getPosition() {
        return position;
    }
}
