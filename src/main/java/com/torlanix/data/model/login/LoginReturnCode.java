package com.torlanix.data.model.login;

/**
 * The answer of a login or password call: a return code, a message and, after a login, the
 * auth token.
 */
public class LoginReturnCode {
    public String ReturnCode;
    public String Message;
    public String Token;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }
}
