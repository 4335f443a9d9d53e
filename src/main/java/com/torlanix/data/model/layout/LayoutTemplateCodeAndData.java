package com.torlanix.data.model.layout;

import java.util.ArrayList;

/**
 * One block of a layout page: its code and its entries.
 */
public class LayoutTemplateCodeAndData {
    public String Code;
    public ArrayList<LayoutTemplateData> Data;
}
