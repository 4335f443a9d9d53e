package com.torlanix.data.model.location;

/**
 * The answer of the shop-location call: a return code and a message.
 */
public class LocationData {
    public String ReturnCode;
    public String Message;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }
}
