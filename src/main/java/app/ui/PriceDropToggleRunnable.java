package app.ui;

final class PriceDropToggleRunnable implements Runnable {
    private PushSettingsFragment fragment;

    PriceDropToggleRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles the pref_price_drop preference and sends the stored value as the TraceList
     * switch.
     */
    public final void run() {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.toggle("pref_price_drop", snapshot.prefs);
        this.fragment.updatePushSwitch(PushSwitchType.TraceList, PushPreferences.Snapshot.getValue("pref_price_drop", snapshot.prefs));
    }
}
