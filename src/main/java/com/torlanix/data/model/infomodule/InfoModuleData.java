package com.torlanix.data.model.infomodule;

/**
 * One info-module entry (an article, album or video): type, id, title, subtitle and picture.
 */
public class InfoModuleData {
    public String Type;
    public int Id;
    public String Title;
    public String Subtitle;
    public String PicUrl;

    public String getType() {
        return Type;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getPicUrl() {
        return PicUrl;
    }
}
