package com.torlanix.data.model.notify;

/**
 * One push switch of the notify profile: its type (a PushSwitchType name) and whether it is on.
 */
public class NotifyProfile {
    public String type;
    public boolean switchValue;
}
