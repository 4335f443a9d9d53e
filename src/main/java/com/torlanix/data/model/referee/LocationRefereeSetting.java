package com.torlanix.data.model.referee;

/**
 * The shop's referee setting: whether choosing a referee needs a login and whether the employee
 * column shows.
 */
public class LocationRefereeSetting {
    public String ReturnCode;
    public boolean IsRequireLogin;
    public boolean IsEmployeeColumnVisible;

    public String getReturnCode() {
        return ReturnCode;
    }

    public boolean getIsRequireLogin() {
        return IsRequireLogin;
    }

    public boolean getIsEmployeeColumnVisible() {
        return IsEmployeeColumnVisible;
    }
}
