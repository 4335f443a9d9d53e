package com.torlanix.event;

/**
 * Posted when push registration fails, with the registration type that failed.
 */
public class GCMFailEvent {
    public int mType;

    public GCMFailEvent(int type) {
        this.mType = type;
    }
}
