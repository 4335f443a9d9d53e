package com.torlanix.data.model.notify;

import java.util.ArrayList;

/**
 * A device's notify profile (its push switches); sent back whole to update it.
 */
public class NotifyProfileReturnCode {
    public String ReturnCode;
    public String Message;
    public Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public Data getData() {
        return Data;
    }

    /** The device's guid and its switches. */
    public static class Data {
        public String Guid;
        public ArrayList<NotifyProfile> APPPushProfileList;
    }
}
