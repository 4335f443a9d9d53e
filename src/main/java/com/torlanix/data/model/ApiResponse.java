package com.torlanix.data.model;

/**
 * A plain API answer: a return code, a message and a text payload.
 */
public class ApiResponse {
    public String ReturnCode;
    public String Message;
    public String Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
