package app.ui;

final class ServiceReplyToggleRunnable implements Runnable {
    private PushSettingsFragment fragment;

    ServiceReplyToggleRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles the pref_serv_reply preference and sends the stored value as the
     * CustomerService switch.
     */
    public final void run() {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.toggle("pref_serv_reply", snapshot.prefs);
        this.fragment.updatePushSwitch(PushSwitchType.CustomerService, PushPreferences.Snapshot.getValue("pref_serv_reply", snapshot.prefs));
    }
}
