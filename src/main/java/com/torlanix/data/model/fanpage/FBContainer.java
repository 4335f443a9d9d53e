/*
 * The fan-page answer: a return code and the list of pages.
 */
package com.torlanix.data.model.fanpage;

import java.util.ArrayList;

/**
 * The shop's Facebook fan pages.
 */
public class FBContainer {
    public String ReturnCode;
    public ArrayList<FBData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ArrayList<FBData> getData() {
        return Data;
    }
}
