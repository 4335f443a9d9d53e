/*
 * A titled group of cart lines inside ShoppingCartV4's data; the list getter hands back the held
 * list itself.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * A group of cart lines.
 */
public class SalePageGroupList {
    public String Title;
    public List<SalePageList> SalePageList;

    public String getTitle() {
        return Title;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
