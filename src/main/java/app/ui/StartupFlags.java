package app.ui;

/**
 * Whether the splash tells the StartupManager that start-up is running again.
 */
public final class StartupFlags {
    public static boolean enabled = true;

    private StartupFlags() {
    }
}
