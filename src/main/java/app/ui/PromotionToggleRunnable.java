package app.ui;

final class PromotionToggleRunnable implements Runnable {
    private PushSettingsFragment fragment;

    PromotionToggleRunnable(PushSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Toggles the pref_promotion preference and sends the stored value as the Activity
     * switch.
     */
    public final void run() {
        PushPreferences.Snapshot snapshot = PushPreferences.from(MainApplication.getInstance());
        snapshot.toggle("pref_promotion", snapshot.prefs);
        this.fragment.updatePushSwitch(PushSwitchType.Activity, PushPreferences.Snapshot.getValue("pref_promotion", snapshot.prefs));
    }
}
