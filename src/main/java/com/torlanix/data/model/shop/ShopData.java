package com.torlanix.data.model.shop;

import java.util.Map;

/**
 * The shop's start-up data: its module settings and custom titles.
 */
public class ShopData {
    public String ReturnCode;
    public Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public Data getData() {
        return Data;
    }

    /** Settings and custom titles, both keyed by name. */
    public static class Data {
        public Map<String, String> Settings;
        public Map<String, String> CustomTitles;

        public Map<String, String> getSettings() {
            return Settings;
        }

        public Map<String, String> getCustomTitles() {
            return CustomTitles;
        }
    }
}
