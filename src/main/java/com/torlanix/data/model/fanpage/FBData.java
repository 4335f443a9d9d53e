package com.torlanix.data.model.fanpage;

/**
 * One Facebook fan page of the shop: its id, link and name.
 */
public class FBData {
    public String Id;
    public String Link;
    public String Name;

    public String getId() {
        return Id;
    }

    public String getLink() {
        return Link;
    }

    public String getName() {
        return Name;
    }
}
