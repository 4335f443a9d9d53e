package app.ui;

/**
 * Loading state of the splash.
 */
public final class LoadingManager {

    private LoadingManager() {
    }

    /** The splash's loading listener. */
    public static class Listener {
    }
}
