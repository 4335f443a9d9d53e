package app.ui;

final class TradesOrderToggleRunnable implements Runnable {
    private PushSettingsFragment fragment;

    TradesOrderToggleRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles the pref_trades_order preference and sends the stored value as the
     * TradesOrder switch.
     */
    public final void run() {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.toggle("pref_trades_order", snapshot.prefs);
        this.fragment.updatePushSwitch(PushSwitchType.TradesOrder, PushPreferences.Snapshot.getValue("pref_trades_order", snapshot.prefs));
    }
}
