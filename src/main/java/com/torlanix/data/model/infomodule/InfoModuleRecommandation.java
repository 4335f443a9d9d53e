/*
 * The info-module answer: a return code and its entries.
 */
package com.torlanix.data.model.infomodule;

import java.util.List;

/**
 * The shop's info-module entries.
 */
public class InfoModuleRecommandation {
    public String ReturnCode;
    public List<InfoModuleData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<InfoModuleData> getData() {
        return Data;
    }
}
