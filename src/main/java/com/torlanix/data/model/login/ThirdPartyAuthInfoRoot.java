package com.torlanix.data.model.login;

/**
 * Whether the shop uses a third-party auth number.
 */
public class ThirdPartyAuthInfoRoot {
    public String ReturnCode;
    public Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public Data getData() {
        return Data;
    }

    /** The flag itself. */
    public static class Data {
        public boolean IsThirdPartyAuthNumber;

        public boolean isThirdPartyAuthNumber() {
            return IsThirdPartyAuthNumber;
        }
    }
}
