/*
 * Keeps one shared instance holding an active flag, which setActive switches.
 */
package app.ui;

/**
 * Whether the app's start-up work is active.
 */
public final class StartupManager {
    /**
     * Created when the class is first loaded.
     */
    private static final StartupManager INSTANCE = new StartupManager();
    private boolean active;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
