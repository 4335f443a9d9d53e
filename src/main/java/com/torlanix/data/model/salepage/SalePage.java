package com.torlanix.data.model.salepage;

/**
 * A sale page as its page loads it; its data sits in {@code data}.
 */
public class SalePage {
    public SalePageData data;
}
