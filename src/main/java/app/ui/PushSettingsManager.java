package app.ui;

/**
 * Process-wide push flag switched by the settings screen's hidden developer dialog.
 */
final class PushSettingsManager {
    private static final PushSettingsManager INSTANCE = new PushSettingsManager();
    boolean pushEnabled;

    private PushSettingsManager() {
    }

    static PushSettingsManager getInstance() {
        return INSTANCE;
    }
}
