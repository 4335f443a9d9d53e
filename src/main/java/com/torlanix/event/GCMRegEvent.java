package com.torlanix.event;

/**
 * Posted when the push service hands out a registration id; type 0 registers it under the login
 * auth key, type 1 under the device guid.
 */
public class GCMRegEvent {
    public String mRegId;
    public int mType;

    public GCMRegEvent(String regId, int type) {
        this.mRegId = regId;
        this.mType = type;
    }
}
